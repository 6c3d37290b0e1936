/*
 * Represents one bingo target as a Bukkit material plus a short data value, with a display name
 * built once in the constructor. listDataValue lists the data values a material is split into.
 * createName turns a material and data value pair into a readable name. getBingoItem maps an
 * ItemStack back onto an entry of main.dvalues through isEqual(ItemStack), which ignores
 * durability for tools and armour. isSimilar groups items into families (same material, coloured,
 * wood, armour, tools) using the private predicates near the end.
 */
package fr.zalnotro.pluginbingo.bingo;

import fr.zalnotro.pluginbingo.Mainbingo;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Class permettant de créer des items pour le bingo
 *
 */
public class BingoItem {
	
	
	/**
	 * Plugin instance: createName calls its isItem and materialToString, and getBingoItem reads
	 * its dvalues list, so it must not be null.
	 */
	public Mainbingo main;
	
	/**
	 * Display name, fixed in the constructor; setId and setDatavalue do not rebuild it, so after
	 * either call the name still describes the old pair unless setName is also called.
	 */
	protected String name;
	protected Material id;
	/**
	 * Data value that separates variants of one material; for example, WOOL with 14 is named "Red
	 * Wool" by createName.
	 */
	protected short datavalue;
	
	public BingoItem(Mainbingo main, Material mat, short datavalue){
		// main must be assigned before createName runs, because createName dereferences it.
		// createName reads its parameters rather than the id and datavalue fields, so those fields
		// can be set afterwards.
		this.main = main;
		this.name = this.createName(mat, datavalue);
		this.id = mat;
		this.datavalue = datavalue;
	}
	
	/*
	 * Vérifier si x est égal à l'objet en question
	 */
	public boolean isEqual(BingoItem x){
		// Only the material and data value are compared, so two items with the same pair but
		// different names are equal.
		if(x.getId() == this.getId() && x.getDatavalue() == this.getDatavalue())return true;
		else return false;
	}
	
	public boolean isEqual(ItemStack x){
		// Bukkit stores a tool's or armour piece's damage in getDurability, so those types match
		// on material alone: an IRON_SWORD stack with durability 37 still matches an IRON_SWORD
		// entry with value 0. For other materials the value must match exactly, so orange wool (1)
		// does not match a white wool (0) entry.
		if(x.getType() == this.getId() && (x.getDurability() == this.getDatavalue() || this.isTool() || this.isArmor()))return true;
		else return false;
	}
	
	public short getDatavalue() {
		return this.datavalue;
	}

	public Material getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public void setDatavalue(short datavalue) {
		this.datavalue = datavalue;
	}

	public void setId(Material id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	  
	/**
	 * check la liste de data value pour un type d'item
	 * @param mat Type
	 *
	 */

	    public static List<Short> listDataValue(Material mat){
	    	// The list is never empty and is always in ascending order; materials not listed fall
	    	// through to the default and get the single value 0.
	    	List<Short> result = new ArrayList<Short>();
	    	switch(mat){
	    	case STONE: 
	    		// STONE yields the seven values 0 to 6, one for each name createName gives stone.
	    		for(short i=0;i<=6;i++)result.add(i);
	    		break;
	    	case DIRT :
	    	case SANDSTONE:	
	    	case ANVIL:
	    	case QUARTZ_BLOCK:
	    	case PRISMARINE:
	    	case RED_SANDSTONE:
	    		// These six materials share the three variants 0, 1 and 2.
	    		for(short i=0;i<=2;i++)result.add(i);
	    		break;
	    	case WOOD:
	    	case SAPLING:
	    	case WOOD_STEP:
	    		for(short i=0;i<=5;i++)result.add(i);
	    		break;
	    	case SAND:
	    	case COAL:
	    	case COBBLE_WALL:
	    	case LEAVES_2:
	    	case LOG_2:
	    	case SPONGE:
	    	case GOLDEN_APPLE:
	    	case COOKED_FISH:
	    		for(short i=0;i<=1;i++)result.add(i);
	    		break;
	    	case LOG:
	    	case LEAVES:
	    	case SMOOTH_BRICK:
	    	case RAW_FISH:
	    		for(short i=0;i<=3;i++)result.add(i);
	    		break;
	    	case LONG_GRASS:
	    		// Value 0 is skipped, so LONG_GRASS yields [1, 2].
	    		for(short i=0;i<=2;i++)if(i!=0)result.add(i);
	    		break;
	    	case WOOL:
	    	case STAINED_GLASS:
	    	case STAINED_CLAY:
	    	case STAINED_GLASS_PANE:
	    	case CARPET:
	    	case INK_SACK:
	    	case BANNER:
	    		// Sixteen colour values; these are the same seven materials that isColored
	    		// accepts.
	    		for(short i=0;i<=15;i++)result.add(i);
	    		break;
	    	case RED_ROSE:
	    		for(short i=0;i<=8;i++)result.add(i);
	    		break;
	    	case STEP:
	    		// Value 2 is skipped, giving the seven values 0, 1, 3, 4, 5, 6, 7; createName also
	    		// has no named case for 2.
	    		for(short i=0;i<=7;i++) if(i != 2)result.add(i);
	    		break;
	    	case DOUBLE_PLANT:	
	    		// Values 2 and 3 are skipped, so DOUBLE_PLANT yields [0, 1, 4, 5].
	    		for(short i=0;i<=5;i++) if(i != 2 && i != 3)result.add(i);
	    		break;
	    	case SKULL_ITEM:
	    		for(short i=0;i<=4;i++) result.add(i);
	    		break;
	    	default :
	    		// The cast makes the literal box to Short; a plain 0 would box to Integer and
	    		// would not compile for a List<Short>.
	    		result.add((short) 0);
	    		break;
	    	}
	    	return result;
	    }
	
	/*
	 * Méthode statique qui à partir d'un ItemStack va recuperer le BingoItem correspondant
	 */
	public static BingoItem getBingoItem(Mainbingo main, ItemStack item){
		// Linear scan in list order, and the first entry whose isEqual(ItemStack) holds is
		// returned. For a tool or armour type, that is the first entry of the material whatever
		// the stack's damage.
		for(BingoItem x:main.dvalues){
			if(x.isEqual(item))return x;
		}
		// Fallback built from the stack's type and durability. It is not added to main.dvalues, so
		// repeated calls create new objects, which still compare equal through isEqual(BingoItem).
		return new BingoItem(main, item.getType(), item.getDurability());
	}
	
	/*
	 * méthode privée permettant de créer un nom pour le BingoItem à partir de deux paramètre
	 */
	private String createName(Material mat, short datavalue){
		String result = "";
		// When main.isItem returns false, the plain converted material name is returned at once,
		// and the data value plays no part.
		if(!main.isItem(mat))return main.materialToString(mat);
		else{
			switch (mat){
			case STONE :
				switch(datavalue){
				case 0 : result = "Stone";break;
				case 1 : result = "Granite";break;
				case 2 : result = "Polished Granite";break;
				case 3 : result = "Diorite";break;
				case 4 : result = "Polished Diorite";break;
				case 5 : result = "Andesite";break;
				case 6 : result = "Polished Andesite";break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case DIRT :
				switch(datavalue){
				case 0 : result = "Dirt";break;
				case 1 : result = "Coarse Dirt";break;
				case 2 : result = "Podzol";break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case WOOD :
			case SAPLING:
			case WOOD_STEP :
				switch(datavalue){
				// Two replacements run on the converted name: every "Wood" becomes "Planks", then
				// "Planks Step" becomes "Wood Slab". So "Wood Step" with value 2 gives "Birch Wood
				// Slab", while "Wood" with value 2 gives "Birch Planks".
				case 0 : result = "Oak " + main.materialToString(mat).replace("Wood", "Planks").replace("Planks Step", "Wood Slab");break;
				case 1 : result = "Spruce " + main.materialToString(mat).replace("Wood", "Planks").replace("Planks Step", "Wood Slab");break;
				case 2 : result = "Birch " + main.materialToString(mat).replace("Wood", "Planks").replace("Planks Step", "Wood Slab");break;
				case 3 : result = "Jungle " + main.materialToString(mat).replace("Wood", "Planks").replace("Planks Step", "Wood Slab");break;
				case 4 : result = "Acacia " + main.materialToString(mat).replace("Wood", "Planks").replace("Planks Step", "Wood Slab");break;
				case 5 : result = "Dark Oak " + main.materialToString(mat).replace("Wood", "Planks").replace("Planks Step", "Wood Slab");break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case SAND :
				switch(datavalue){
				case 0 : result = "Sand";break;
				case 1 : result = "Red Sand";break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case LOG :
			case LEAVES :
				switch(datavalue){
				// Prefix taken from the tree type in data values 0 to 3; values 4 and 5 for these
				// materials belong to LOG_2 and LEAVES_2 below.
				case 0 : result = "Oak " + main.materialToString(mat);break;
				case 1 : result = "Spruce " + main.materialToString(mat);break;
				case 2 : result = "Birch " + main.materialToString(mat);break;
				case 3 : result = "Jungle " + main.materialToString(mat);break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case SPONGE :
				switch(datavalue){
				case 0 : result = "Sponge";break;
				case 1 : result = "Wet Sponge";break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case SANDSTONE :
			case RED_SANDSTONE:	
				switch(datavalue){
				// Value 0 keeps the bare converted name, while 1 and 2 add the Chiseled and Smooth
				// prefixes.
				case 0 : result = main.materialToString(mat);break;
				case 1 : result = "Chiseled " + main.materialToString(mat);break;
				case 2 : result = "Smooth " + main.materialToString(mat);break;
				default : result = main.materialToString(mat);break;
				}
				break;	

			case LONG_GRASS :
				switch(datavalue){
					// Only 1 and 2 are separate cases, matching the [1, 2] from listDataValue;
					// value 1 keeps the converted name.
					case 1 : result = main.materialToString(mat);break;
					case 2 : result = "Fern";break;
					default : result = main.materialToString(mat);break;
				}
				break;
			case WOOL :
			case STAINED_GLASS :
			case STAINED_CLAY :
			case STAINED_GLASS_PANE :
			case CARPET :
				switch(datavalue){
				// Colour prefixes run from White at 0 to Black at 15; INK_SACK and BANNER below
				// use a different order.
				case 0 : result = "White " + main.materialToString(mat);break;
				case 1 : result = "Orange " + main.materialToString(mat);break;
				case 2 : result = "Magenta " + main.materialToString(mat);break;
				case 3 : result = "Light Blue " + main.materialToString(mat);break;
				case 4 : result = "Yellow " + main.materialToString(mat);break;
				case 5 : result = "Lime " + main.materialToString(mat);break;
				case 6 : result = "Pink " + main.materialToString(mat);break;
				case 7 : result = "Gray " + main.materialToString(mat);break;
				case 8 : result = "Light Gray " + main.materialToString(mat);break;
				case 9 : result = "Cyan " + main.materialToString(mat);break;
				case 10 : result = "Purple " + main.materialToString(mat);break;
				case 11 : result = "Blue " + main.materialToString(mat);break;
				case 12 : result = "Brown " + main.materialToString(mat);break;
				case 13 : result = "Green " + main.materialToString(mat);break;
				case 14 : result = "Red " + main.materialToString(mat);break;
				case 15 : result = "Black " + main.materialToString(mat);break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case RED_ROSE :
				switch(datavalue){
				case 0 : result = "Poppy";break;
				case 1 : result = "Blue Orchid";break;
				case 2 : result = "Allium";break;
				case 3 : result = "Azure Blet";break;
				case 4 : result = "Red Tulip";break;
				case 5 : result = "Orange Tulip";break;
				case 6 : result = "White Tulip";break;
				case 7 : result = "Pink Tulip";break;
				case 8 : result = "Oxeye Daisy";break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case STEP :	
				switch(datavalue){
				case 0 : result = "Stone Slab";break;
				case 1 : result = "Sandstone Slab";break;
				case 3 : result = "Cobblestone Slab";break;
				case 4 : result = "Brick Slab";break;
				case 5 : result = "Stone Brick Slab";break;
				case 6 : result = "Nether Brick Slab";break;
				case 7 : result = "Quartz Slab";break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case SMOOTH_BRICK : 
				switch(datavalue){
				case 0 : result = "Stone Bricks";break;
				case 1 : result = "Mossy Stone Bricks";break;	
				case 2 : result = "Cracked Stone Bricks";break;	
				case 3 : result = "Chiseled Stone Bricks";break;	
				default : result = main.materialToString(mat);break;
				}
				break;
			case REDSTONE_LAMP_OFF:
				// Fixed name whatever the data value.
				result = "Redstone Lamp";
				break;
			case COBBLE_WALL :
				switch(datavalue){
				case 0 : result = "Cobblestone Wall"; break;
				case 1 : result = "Mossy Cobblestone Wall"; break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case ANVIL :
				switch(datavalue){
				case 0 : result = "Anvil";break;
				case 1 : result = "Slightly Damaged Anvil";break;
				case 2 : result = "Very Damaged Anvil";break;
				}
				break;
			case QUARTZ_BLOCK:	
				switch(datavalue){
				case 0 : result = "Quartz Block";break;
				case 1 : result = "Chiseled Quartz Block";break;
				case 2 : result = "Pillar Quartz Block";break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case LEAVES_2 :
			case LOG_2 :
				switch(datavalue){
				// Every "2" character is removed from the converted name before the Acacia or Dark
				// Oak prefix is added.
				case 0 : result = "Acacia " + main.materialToString(mat).replace("2", "");break;
				case 1 : result = "Dark Oak " + main.materialToString(mat).replace("2", "");break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case PRISMARINE	:	
				switch(datavalue){
				case 0 : result = "Prismarine";break;
				case 1 : result = "Prismarine Bricks";break;
				case 2 : result = "Dark Prismarine";break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case DOUBLE_PLANT :
				switch(datavalue){
				case 0 : result = "Sunflower";break;
				case 1 : result = "Lilac";break;
				case 2 : result = "Double Tallgrass";break;
				case 3 : result = "Large Fern";break;
				case 4 : result = "Rose Bush";break;
				case 5 : result = "Peony";break;
				default : result = main.materialToString(mat);break;
				}
				break;
			// STONE_SLAB2 gets one name for every data value, and so do SULPHUR and DIODE below.
			case STONE_SLAB2 : result = "Red Sandstone Slab";break;
			case COAL :
				switch(datavalue){
				case 0 : result = "Coal";break;
				case 1 : result = "Charcoal";break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case SULPHUR : result = "Gunpowder";break;
			case GOLDEN_APPLE :
				switch(datavalue){
				case 0 : result = "Golden Apple";break;
				case 1 : result = "Enchanted Golden Apple";break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case RAW_FISH :
				switch(datavalue){
				case 0 : result = "Raw Fish";break;
				case 1 : result = "Raw Salmon";break;
				case 2 : result = "Clownfish";break;
				case 3 : result = "Pufferfish";break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case COOKED_FISH :
				switch(datavalue){
				case 0 : result = "Cooked Fish";break;
				case 1 : result = "Cooked Salmon";break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case INK_SACK :
				switch(datavalue){
				// Dyes use the reverse of the wool colour order: 1 is Red and 14 is Orange, with 0
				// and 15 named Ink Sack and Bone Meal.
				case 0 : result = "Ink Sack";break;
				case 1 : result = "Red Dye";break;
				case 2 : result = "Green Dye";break;
				case 3 : result = "Brown Dye";break;
				case 4 : result = "Blue Dye";break;
				case 5 : result = "Purple Dye";break;
				case 6 : result = "Cyan Dye";break;
				case 7 : result = "Light Gray Dye";break;
				case 8 : result = "Gray Dye";break;
				case 9 : result = "Pink Dye";break;
				case 10 : result = "Lime Dye";break;
				case 11 : result = "Yellow Dye";break;
				case 12 : result = "Light Blue Dye";break;
				case 13 : result = "Magenta Dye";break;
				case 14 : result = "Orange Dye";break;
				case 15 : result = "Bone Meal";break;
				default : result = main.materialToString(mat);break;
				}
				break;
			case DIODE : result = "Redstone Repeater";break;
			case POTION : 
				switch(datavalue){
				// Only value 0 has its own name; every other potion value uses the converted
				// material name.
				case 0 : result = "Water Bottle";break;
				default : result = main.materialToString(mat);break;
				}break;
			case SKULL_ITEM : 
				switch(datavalue){
				case 0 : result = "Skeleton Skull";break;
				case 1 : result = "Wither Skeleton Skull";break;
				case 2 : result = "Zombie Head";break;
				case 3 : result = "Steve Head";break;
				case 4 : result = "Creeper Head";break;
				}break;
			case BANNER : 
					switch(datavalue){
					// Banner prefixes run from Black at 0 to White at 15. This is the wool order
					// reversed (banner value i equals wool value 15 - i) and the same colour order
					// as the dyes.
					case 0 : result = "Black " + main.materialToString(mat);break;
					case 1 : result = "Red " + main.materialToString(mat);break;
					case 2 : result = "Green " + main.materialToString(mat);break;
					case 3 : result = "Brown " + main.materialToString(mat);break;
					case 4 : result = "Blue " + main.materialToString(mat);break;
					case 5 : result = "Purple " + main.materialToString(mat);break;
					case 6 : result = "Cyan " + main.materialToString(mat);break;
					case 7 : result = "Light Gray " + main.materialToString(mat);break;
					case 8 : result = "Gray " + main.materialToString(mat);break;
					case 9 : result = "Pink " + main.materialToString(mat);break;
					case 10 : result = "Lime " + main.materialToString(mat);break;
					case 11 : result = "Yellow " + main.materialToString(mat);break;
					case 12 : result = "Light Blue " + main.materialToString(mat);break;
					case 13 : result = "Magenta " + main.materialToString(mat);break;
					case 14 : result = "Orange " + main.materialToString(mat);break;
					case 15 : result = "White " + main.materialToString(mat);break;
					default : result = main.materialToString(mat);break;
				}
				break;
			// Any material not listed above uses the converted name and ignores the data value.
			default : result = main.materialToString(mat);
				break;
			}
		}
		return result;
	}
	
	/**
	 * True for the seven materials that listDataValue splits into 16 colours; only isSimilar uses
	 * it.
	 */
	private boolean isColored(){
		if(getId() != Material.WOOL && getId() != Material.STAINED_CLAY && getId() != Material.STAINED_GLASS
				&& getId() != Material.STAINED_GLASS_PANE && getId() != Material.CARPET && getId() != Material.INK_SACK
				&& getId() != Material.BANNER)return false;
		else return true;
	}
	
	/**
	 * True for the seven wood-family materials, covering both the LOG/LEAVES and LOG_2/LEAVES_2
	 * materials along with planks, saplings and wood slabs.
	 */
	private boolean isWoody(){
		if(getId() != Material.WOOD && getId() != Material.SAPLING && getId() != Material.WOOD_STEP
				&& getId() != Material.LOG && getId() != Material.LOG_2 && getId() != Material.LEAVES
				&& getId() != Material.LEAVES_2)return false;
		else return true;
	}
	
	/**
	 * Leather, chainmail, iron, gold and diamond helmets; isChest, isLegg and isBoots test the
	 * same five tiers for their own slot.
	 */
	private boolean isHelm(){
		if(getId() != Material.CHAINMAIL_HELMET && getId() != Material.DIAMOND_HELMET && getId() != Material.GOLD_HELMET
				&& getId() != Material.IRON_HELMET && getId() != Material.LEATHER_HELMET)return false;
		else return true;
	}

	private boolean isChest(){
		if(getId() != Material.CHAINMAIL_CHESTPLATE && getId() != Material.DIAMOND_CHESTPLATE && getId() != Material.GOLD_CHESTPLATE
				&& getId() != Material.IRON_CHESTPLATE && getId() != Material.LEATHER_CHESTPLATE)return false;
		else return true;
	}

	private boolean isLegg(){
		if(getId() != Material.CHAINMAIL_LEGGINGS && getId() != Material.DIAMOND_LEGGINGS && getId() != Material.GOLD_LEGGINGS
				&& getId() != Material.IRON_LEGGINGS && getId() != Material.LEATHER_LEGGINGS)return false;
		else return true;
	}

	private boolean isBoots(){
		if(getId() != Material.CHAINMAIL_BOOTS && getId() != Material.DIAMOND_BOOTS && getId() != Material.GOLD_BOOTS
				&& getId() != Material.IRON_BOOTS && getId() != Material.LEATHER_BOOTS)return false;
		else return true;
	}
	
	/**
	 * Union of the four slot checks, 20 materials in all; isEqual(ItemStack) uses it to skip the
	 * durability comparison.
	 */
	private boolean isArmor(){
		if(!this.isHelm() && ! this.isChest() && !this.isLegg() && !this.isBoots()) return false;
		else return true;
	}
	
	/**
	 * Wood, stone, iron, gold and diamond swords; isAxe, isHoe, isShovel and isPickaxe test the
	 * same five tiers.
	 */
	private boolean isSword(){
		if(getId() != Material.WOOD_SWORD && getId() != Material.GOLD_SWORD && getId() != Material.STONE_SWORD
				&& getId() != Material.IRON_SWORD && getId() != Material.DIAMOND_SWORD)return false;
		else return true;
	}

	private boolean isAxe(){
		if(getId() != Material.WOOD_AXE && getId() != Material.GOLD_AXE && getId() != Material.STONE_AXE
				&& getId() != Material.IRON_AXE && getId() != Material.DIAMOND_AXE)return false;
		else return true;
	}

	private boolean isHoe(){
		if(getId() != Material.WOOD_HOE && getId() != Material.GOLD_HOE && getId() != Material.STONE_HOE
				&& getId() != Material.IRON_HOE && getId() != Material.DIAMOND_HOE)return false;
		else return true;
	}

	private boolean isShovel(){
		if(getId() != Material.WOOD_SPADE && getId() != Material.GOLD_SPADE && getId() != Material.STONE_SPADE
				&& getId() != Material.IRON_SPADE && getId() != Material.DIAMOND_SPADE)return false;
		else return true;
	}

	private boolean isPickaxe(){
		if(getId() != Material.WOOD_PICKAXE && getId() != Material.GOLD_PICKAXE && getId() != Material.STONE_PICKAXE
				&& getId() != Material.IRON_PICKAXE && getId() != Material.DIAMOND_PICKAXE)return false;
		else return true;
	}
	
	/**
	 * Union of the five tool kinds, 25 materials. Like isArmor, it makes isEqual(ItemStack) ignore
	 * durability.
	 */
	public boolean isTool(){
		if(!this.isSword() && !this.isAxe() && !this.isHoe() && !this.isShovel() && !this.isPickaxe()) return false;
		else return true;
	}
	
	//Fonction retournant true si deux Items du bingo sont de la même famille (même type, couleurs, bois, armures ou outils)
	public boolean isSimilar(BingoItem x){
		// Same material is enough and data values are not compared, so white and red wool are
		// similar. Each family check below needs both items in that same family: wool and a log
		// are not similar, even though each belongs to a family.
		if(this.getId() == x.getId()) return true;
		if(this.isColored() && x.isColored()) return true;
		if(this.isWoody() && x.isWoody()) return true;
		if(this.isArmor() && x.isArmor()) return true;
		if(this.isTool() && x.isTool()) return true;
		else return false;
		
	}

	
}
