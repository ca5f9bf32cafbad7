/*
 * Base for the declaration data objects. Each one is tied to the shared validator, its parameters
 * and an optional parent, and keeps one attribute-state slot per tag. startValidation hands that
 * slot to the validator, and endValidation replaces it with the validator's result.
 */
package oblaro.v6;

import oblaro.Parameters;

public abstract class DataObjectRoot
{

  ValidatorImpl _validator;

  Parameters _params;

  DataObjectRoot _parent = null;

  Object[] _attribFullList;

  public DataObjectRoot(ValidatorImpl v, DataObjectRoot p, int tagCount)
  {
    _validator = v;
    _parent = p;
    // Reads through _validator, so this call must stay after that field is assigned.
    setParams();

    // A zero count still yields one slot, so index 0 is always valid.
    if (tagCount == 0)
    {
      tagCount = 1;
    }
    _attribFullList = new Object[tagCount];
    for (int x = 0; x < tagCount; x++)
    {
      _attribFullList[x] = null;
    }

  }

  public DataObjectRoot(ValidatorImpl v, DataObjectRoot p)
  {
    this(v, p, 1);
  }

  protected void startValidation(int tagInd)
  {
    _validator.initializeAtribList(_attribFullList[tagInd]);
  }

  protected void endValidation(int tagInd)
  {
    Object tmpObj = _validator.finalizeAttribCheck();
    if (tmpObj != null)
    {
      _attribFullList[tagInd] = tmpObj;
    }
  }

  public void setParent(DataObjectRoot newParent)
  {
    _parent = newParent;
  }

  public void setParams()
  {
    _params = (Parameters) _validator.getParams();
    _params._indexOfPair = _validator._info._indexOfPair;

  }
}
