package dec;

/**
 * Limits shared by the declarations: amounts are whole numbers of at most 15 digits.
 */
public class DECConst
{
  public static final long LONG_0 = 0L;
  /**
   * The largest amount of 15 digits; LONG_0 is the smallest one.
   */
  public static final long LONG_15 = 999999999999999L;
}
