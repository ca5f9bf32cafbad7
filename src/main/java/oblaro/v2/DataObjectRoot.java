/*
 * Base for the data objects. It links each object to its validator and parent, and keeps one slot
 * per tag for the attribute list exchanged with the validator. It also copies the pair index from
 * the validator's Info into the parameters.
 */
package oblaro.v2;

import oblaro.Parameters;

public abstract class DataObjectRoot {
  ValidatorImpl _validator;
  Parameters _params;
  DataObjectRoot _parent;
  Object[] _attribFullList;

  public DataObjectRoot(ValidatorImpl validObj, DataObjectRoot parent,
                        int attrCount) {
    _validator = validObj;
    _parent    = parent;

    setParams();

    // A count of 0 is raised to 1, so the array always has a slot for tag 0.
    if (attrCount == 0){
      attrCount = 1;
    }
    _attribFullList  = new Object[attrCount];
    for (int i = 0; i < attrCount; i++) {
      _attribFullList[i] = null;
    }
  }

  public DataObjectRoot(ValidatorImpl validObj, DataObjectRoot parent){
    this(validObj, parent, 1);
  }

  protected void startValidation(int tag) {
    _validator.initializeAtribList(_attribFullList[tag]);
  }

  protected void endValidation(int tag) {
    Object list = _validator.finalizeAttribCheck();
    if (list != null) {
      _attribFullList[tag] = list;
    }
  }

  public void setParent(DataObjectRoot parent){
    this._parent = parent;
  }

  public void setParams(){
    _params = (Parameters) _validator.getParams();
    _params._indexOfPair = _validator._info._indexOfPair;
  }

}
