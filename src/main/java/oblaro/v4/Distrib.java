/*
 * Checks one distrib element, whose cota must be half of total_impozit rounded to two decimals. On
 * close it adds that cota to the parent declaration's totals and rejects a cif_uat already seen in
 * the same declaration.
 */
package oblaro.v4;

public class Distrib extends DataObjectRoot {
	public static final int TAG_COUNT = 1;
	String _cod_judet;
	long _cod_judet_f;
	String _den_uat;
	String _cif_uat;
	long _cif_uat_f;
	String _total_impozit;
	double _total_impozit_f;
	String _cota;
	double _cota_f;
	boolean _cota_ok;

	public Distrib(ValidatorImpl validator, DataObjectRoot parent) {
		super(validator, parent, TAG_COUNT);
	}

	public void checkTag(int tag) {
		startValidation(tag);
		_cod_judet = _validator.nextAttributeInList(_params.codJudet, "cod_judet", 256, 4, 1);
		_den_uat = _validator.nextAttribute("den_uat", 200, 4, 1);
		_cif_uat = _validator.nextAttributeAsCif("cif_uat", 1);
		_total_impozit = _validator.nextAttributeDblPattern(0., null, 15, 2,"total_impozit", 1);
		_total_impozit_f=_validator._realValue;
		_cota = _validator.nextAttributeDblPattern(0., null, 15, 2,"cota", 1);
		_cota_f=_validator._realValue;

        // cota = 50% din total_impozit, rotunjita la 2 zecimale
        double cotaCalculata = _validator.round(_validator.round(.5 * _total_impozit_f * 10000) / 100.0) / 100.0;
			if(_cota_f != cotaCalculata)
		  _validator.addError(1, "Rdistrib6", "", _validator.fillParams("cota (@0@) diferita de suma calculata (@1@)", new Object[] {Double.toString(_cota_f), Double.toString(cotaCalculata)}));

		endValidation(tag);
	}

	public void aggregation(int tag) {
		Declaratie100 decl = (Declaratie100)_parent;
		// ValidatorImpl creates each Distrib with the Declaratie100 as its parent argument; a cota
		// of 61.73 adds 6173 to distrib.
		decl.val_distribuita += _cota_f;decl.e_distrib = 1;
		decl.distrib += _validator.round(_cota_f * 100);
		// A null cif_uat skips the check; the else belongs to the inner if, so a value is added
		// only when it is not already present.
		if(_cif_uat != null)
		  if(Declaratie100._cnpUnic.contains(_cif_uat))
			_validator.addError(1, "Rcif_uat", "", _validator.fillParams("cif_uat trebuie sa fie unic pe declaratie", new Object[] {}));
	  else
	    Declaratie100._cnpUnic.add(_cif_uat);
	}

	public void initialization() {
		_cod_judet = null;
		_cod_judet_f = 0;
		_den_uat = null;
		_cif_uat = null;
		_cif_uat_f = 0;
		_total_impozit = null;
		_total_impozit_f = 0;
		_cota = null;
		_cota_f = 0;
		_cota_ok = false;
	}
}
