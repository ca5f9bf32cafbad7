package dec;

/**
 * One element of a declaration: its name, its id (the index in the implementation's table) and
 * how many times it may occur; the root tag carries the declaration's namespace.
 */
public class DECTag
{
  String  _name;
  /**
   * Used as an index into the count array, which is sized by the tag table. Ids must therefore run
   * from 0 up to the table's length minus one, and stay below 0xFFFF.
   */
  int     _id;
  int     _minOcc;
  int     _maxOcc;
  /**
   * Only a root tag has its namespace checked.
   */
  boolean _root;

  public DECTag(String name, int id, int minOcc, int maxOcc)
  {
    this(name, id, minOcc, maxOcc, false);
  }

  public DECTag(String name, int id, int minOcc, int maxOcc, boolean root)
  {
    _name = name;
    _id = id;
    _minOcc = minOcc;
    _maxOcc = maxOcc;
    _root = root;
  }
}
