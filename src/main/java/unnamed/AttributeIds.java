/*
 * Six fixed int arrays shared as static constants; the class is abstract and has no other members.
 * Each array is in ascending order, and some values recur, e.g. 16843173 in both ATTR_IDS_A and
 * ATTR_IDS_F.
 */
package unnamed;

public abstract class AttributeIds {
    public static final int[] ATTR_IDS_A = {16843173, 16843551, 16844359, 2130968623, 2130969280};
    public static final int[] ATTR_IDS_B = {2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160};
    public static final int[] ATTR_IDS_C = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969151, 2130969161, 2130969162, 2130969163, 2130969984};
    public static final int[] ATTR_IDS_D = {2130969159, 2130969160, 2130969162};
    public static final int[] ATTR_IDS_E = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ATTR_IDS_F = {16843173, 16844052};
}
