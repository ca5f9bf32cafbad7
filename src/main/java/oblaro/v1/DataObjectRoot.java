/*
 * Base for objects that hold one element's parsed values, keeping the validator, the parent, the
 * params and one cached attribute list per tag index. Subclasses call startValidation before
 * reading attributes and endValidation after, so the list found for a tag index is reused the next
 * time that tag is checked.
 */
package oblaro.v1;

import oblaro.Parameters;

abstract public class DataObjectRoot {
	ValidatorImpl _validator;
	Parameters _params;
	
	DataObjectRoot _parent;
	Object _attribFullList[];

	public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int tagCount) {
		_validator = validator;
		_parent = parent;
		setParams();
		// Zero is raised to one so that index 0 always exists.
		if (tagCount == 0) tagCount = 1;
		_attribFullList = new Object[tagCount];
		for(int i=0; i < tagCount; i++) {
			_attribFullList[i] = null;
		}
	}

	public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent) {
		this(validator, parent, 1);
	}

	/**
	 *  se initializeaza lista de atributi lucrata acum cu lista care poate fi reutilizata
	 */
	protected void startValidation(int tagIndex) {
		_validator.initializeAtribList(_attribFullList[tagIndex]);
	}

	/**
	 *  se salveaza lista de atribute care poate fi reutilizata
	 */
	protected void endValidation(int tagIndex) {
		Object listaGasita = _validator.finalizeAttribCheck();
		// A null result keeps the list cached earlier instead of clearing it.
		if (listaGasita != null) _attribFullList[tagIndex] = listaGasita;
	}

	public void setParent(DataObjectRoot parent) {
		_parent = parent;
	}

	public void setParams() {
		_params = (Parameters) _validator.getParams();
		_params._indexOfPair = _validator._info._indexOfPair;
	}
}
