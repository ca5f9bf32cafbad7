/*
 * Base for the declaration's data objects: each keeps one slot per tag for the attribute list that
 * the validator produces. Subclasses bracket a tag's attribute reads in checkTag with
 * startValidation and then endValidation, in that order, so the validator works on that tag's
 * list.
 */
package oblaro.v0;

import oblaro.Parameters;

  public abstract class DataObjectRoot
  {
  ValidatorImpl _validator;
  Parameters _params;

  DataObjectRoot _parent;

  Object [] _attribFullList;
 
    public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, 
                          int tagCount)
    {
      _validator = validator;
      _parent = parent;
      setParams();

      // A tag count of zero is raised to one, so slot 0 always exists.
      if (tagCount == 0) tagCount = 1;

      _attribFullList = new Object [tagCount];
      for (int i = 0; i < tagCount; i++)
         {
          _attribFullList[i] = null;
         }
    }

    public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent)
    {
      this(validator, parent, 1);
    }

  protected void startValidation(int tag)
  {
    _validator.initializeAtribList(_attribFullList[tag]);
  }

  protected void endValidation(int tag)
  {
    Object lst = _validator.finalizeAttribCheck();

    // A null result leaves the slot's previous list in place.
    if (lst != null)
     {
      _attribFullList[tag] = lst;
     }
  }

  public abstract void checkTag(int tag);

  public void setParent(DataObjectRoot parent)
  {
    _parent = parent;
  }

  public void setParams()
  {
    _params = (Parameters)_validator.getParams();
    _params._indexOfPair = _validator._info._indexOfPair;
  }
}
