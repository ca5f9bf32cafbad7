/*
 * Base for the per-element data objects. It holds the validator, the parent object and the
 * parameters, and keeps one slot per tag index in which the validator's attribute-check state is
 * kept between occurrences.
 */
package oblaro.v4;

import oblaro.Parameters;

public abstract class DataObjectRoot {
    public DataObjectRoot (ValidatorImpl v , DataObjectRoot base , int attrCount) {
        _validator = v ;
        _parent = base ;
        // Must follow the assignment of _validator, since setParams reads from it.
        setParams () ;
        if (attrCount == 0)
            attrCount = 1 ;
        _attribFullList = new Object[attrCount] ;
        for (int i = 0 ; i < attrCount ; i ++)
            _attribFullList[i] = null ;
    }
    public DataObjectRoot (ValidatorImpl v , DataObjectRoot base) {
        this (v , base , 1) ;
    }

    /**
     * initializations before parsing of all tag elements
     */
    protected void startValidation (int id) {
        _validator.initializeAtribList (_attribFullList[id]) ;
    }
    /**
     * checks after parsing all attributes elements
     */
    protected void endValidation (int id) {
        Object obj = _validator.finalizeAttribCheck () ;
        // A null result keeps the previous slot value, which startValidation passes on next time.
        if (obj != null)
            _attribFullList[id] = obj ;
    }

    public void setParent (DataObjectRoot val) { _parent = val ; }

    public void setParams () {
        _params = (Parameters) _validator.getParams() ;
        _params._indexOfPair = _validator._info._indexOfPair ;
    }

    ValidatorImpl _validator ;
    Parameters _params ;
    DataObjectRoot _parent ;

    Object [] _attribFullList ;
}
