package oblaro.v3;

import oblaro.Parameters;

/**
 * Base class for tag data objects: holds the validator, parameters, parent and the attributes
 * saved for each tag index.
 */
public abstract class DataObjectRoot
{
//**************************************************************************
// ATRIBUTE
//**************************************************************************
  // o referinta catre validator pentru a putea utiliza diverse metode utile
  ValidatorImpl _validator = null;

  // o referinta catre parametrii
  Parameters _params;

  // o referinta la obiectul tata
  DataObjectRoot _parent = null;

//**************************************************************************
// COMPONENTE
//**************************************************************************
  // lista cu atributele prezente in XML, in ordinea din XSD
  Object[] _attribFullList;

//**************************************************************************
// METODE
//**************************************************************************
  public DataObjectRoot(ValidatorImpl validator, DataObjectRoot tata, int tagCount)
  {
     _validator = validator;
     _parent = tata;
     setParams();

    // At least one slot is always allocated, so tag 0 can be used even when tagCount is 0.
    if(tagCount == 0)
      tagCount = 1;

    _attribFullList = new Object[tagCount];
    for (int index = 0; index < tagCount; ++index)
      _attribFullList[index] = null;
  }

  public DataObjectRoot(ValidatorImpl validator, DataObjectRoot tata)
  {
    this(validator, tata, 1);
  }

  protected void startValidation(int tag)
  {
    // Passes the attributes saved for this tag back to the validator, or null the first time.
    _validator.initializeAtribList(_attribFullList[tag]);
  }

  protected void endValidation(int tag)
  {
    // A null result keeps the list saved earlier for this tag.
    Object atribs = _validator.finalizeAttribCheck();

    if(atribs != null)
      _attribFullList[tag] = atribs;
  }
  
  public void setParent(DataObjectRoot tata)
  {
    _parent = tata;
  }

 /**
  * Called again on every reuse of pooled objects so they pick up the validator's current
  * parameters and indexOfPair.
  */
 public void setParams()
  {
    _params = (Parameters)(_validator.getParams());
    // transfera valoarea indexOfPair din info-ul validatorului
    _params._indexOfPair = _validator._info._indexOfPair;
  }

}
