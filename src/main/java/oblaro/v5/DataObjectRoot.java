package oblaro.v5;

import oblaro.Parameters;

/**
  * Radacina obiectelor de date validate (pereche init/fini)
 */
public abstract class DataObjectRoot
  {

   	ValidatorImpl _validator;

   	Parameters _params;

   	// referinta catre parinte
	DataObjectRoot _parent;

	// listele de atribute, cate una pentru fiecare punct de executie
	Object[] _attribFullList;


	public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int attribNo)
		{
 		_validator = validator;
 		_parent = parent;
 		// setParams reads _validator, so it has to run after _validator is assigned.
 		setParams();

 		// An attribute count of zero still gets one slot, so execution point 0 can always be
 		// indexed in startValidation and endValidation.
 		if (attribNo == 0)
 			attribNo = 1;

		// pregatirea listei de atribute
	 	_attribFullList = new Object[attribNo];
 		for (int i = 0; i < attribNo; i++)
 			_attribFullList[i] = null;

		} // DataObjectRoot

	public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent)
		{
 		this(validator, parent, 1);
 		} // DataObjectRoot

	/**
	  *  inceput de pereche init/fini
	  */
	protected void startValidation(int executionPoint)
		{
		_validator.initializeAtribList(_attribFullList[executionPoint]);
		}

	/**
	  *  sfarsit de pereche init/fini
	  */
	protected void endValidation(int executionPoint)
		{
		// A null result leaves the list stored for this execution point unchanged; only a non-null
		// list replaces it.
		Object a = _validator.finalizeAttribCheck();
		if (a != null)
			_attribFullList[executionPoint] = a;
		}


	public void setParent(DataObjectRoot parent)
		{ _parent = parent; }

	/**
	  *  reset la valorile de calcul
	  */
	public void setParams()
		{
		_params = (Parameters) _validator.getParams();
		_params._indexOfPair = _validator._info._indexOfPair;
		}


 	} // DataObjectRoot
