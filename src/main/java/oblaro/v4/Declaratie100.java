/*
 * Validates the root declaratie100 element of a D100 declaration. checkTag reads and range-checks
 * its attributes in document order. aggregation runs cross-field checks after child elements have
 * added their totals to this object's package-visible fields. checkUniqueness then looks for
 * repeated obligation codes in a sorted array. The instance is reused, so initialization must run
 * before each checkTag.
 */
package oblaro.v4;

import dec.DECConst;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Declaratie100 extends DataObjectRoot {
	public static final int TAG_COUNT = 1;
	/**
	 * Most attributes come in groups: the raw string as read, the parsed number in the _f field,
	 * and the validator's validity flag in the _ok field.
	 */
	String _luna;
	long _luna_f;
	boolean _luna_ok;
	String _an;
	long _an_f;
	boolean _an_ok;
	String _d_anulare;
	long _d_anulare_f;
	boolean _d_anulare_ok;
	String _temei;
	long _temei_f;
	boolean _temei_ok;
	String _d_succ;
	long _d_succ_f;
	boolean _d_succ_ok;
	String _cifS;
	boolean _cifS_ok;
	String _d_dizolv;
	long _d_dizolv_f;
	boolean _d_dizolv_ok;
	String _nume_declar;
	String _prenume_declar;
	String _functie_declar;
	String _cui;
	String _den;
	String _adresa;
	String _telefon;
	String _fax;
	String _mail;
	String _totalPlata_A;
	long _totalPlata_A_f;
	long _sumaControl;
	long _total_oblig_1;
	long _total_oblig_2;
	String _nr_borderou;
	boolean _nr_borderou_ok;
	String _nr_data_borderou;
	Date _nr_data_borderou_f;
	boolean _nr_data_borderou_ok;
	String _suma_distrib;
	double _suma_distrib_f;
	boolean _suma_distrib_ok;
	/**
	 * val_distribuita sums distrib cota values as doubles, while distrib holds the same sum as
	 * whole hundredths; e_distrib becomes 1 once any distrib child aggregates.
	 */
	double val_distribuita;
	long suma620 = 0, distrib = 0, e_distrib, e_620;
	/**
	 * Static, so it is shared by every instance; initialization clears it so cif_uat repeats are
	 * detected per declaration.
	 */
	public static Set<String> _cnpUnic = new HashSet<String>();

	public Declaratie100(ValidatorImpl container, DataObjectRoot ref) {
		super(container, ref, TAG_COUNT);
	}

	public void checkTag(int container) {
		startValidation(container);
		// Each nextAttribute call leaves its parsed value and validity flag in shared validator
		// fields, so they are copied right away, before the next call overwrites them.
		_luna = _validator.nextAttributeInInterval(1L, 12L, "luna", 0, 1, 1);
		_luna_f = _validator._integerValue;
		_luna_ok = _validator._attributeOK;
		_an = _validator.nextAttributeInInterval(2011L, 2100L, "an", 0, 1, 1);
		_an_f = _validator._integerValue;
		_an_ok = _validator._attributeOK;
		// In extraction mode only the period is needed, so reading stops here without reaching
		// endValidation; ValidatorImpl then moves the flag from 1 to 2.
		if(_validator._extractValuesFlag == 1)
			return;
		_d_anulare = _validator.nextAttributeInInterval(0L, 1L, "d_anulare", 0, 1, 1);
		_d_anulare_f = _validator._integerValue;
		_d_anulare_ok = _validator._attributeOK;
		_temei = _validator.nextAttributeInInterval(1L, 2L, "temei", 0, 1, 0);
		_temei_f = _validator._integerValue;
		_temei_ok = _validator._attributeOK;
		_d_succ = _validator.nextAttributeInInterval(0L, 1L, "d_succ", 0, 1, 0);
		_d_succ_f = _validator._integerValue;
		_d_succ_ok = _validator._attributeOK;
		
		_cifS = _validator.nextAttributeAsCif("cifS", 0);
		_cifS_ok = _validator._attributeOK;
		
		_d_dizolv = _validator.nextAttributeInInterval(0L, 1L, "d_dizolv", 0, 1, 0);
		_d_dizolv_f = _validator._integerValue;
		_d_dizolv_ok = _validator._attributeOK;
		_nume_declar = _validator.nextAttribute("nume_declar", 75, 4, 1);
		_prenume_declar = _validator.nextAttribute("prenume_declar", 75, 4, 1);
		_functie_declar = _validator.nextAttribute("functie_declar", 50, 4, 1);
		
		_cui = _validator.nextAttributeAsCif("cui", 1);
		
		_den = _validator.nextAttribute("den", 200, 4, 1);
		_adresa = _validator.nextAttribute("adresa", 1000, 4, 1);
		_telefon = _validator.nextAttribute("telefon", 15, 4, 0);
		_fax = _validator.nextAttribute("fax", 15, 4, 0);
		_mail = _validator.nextAttributeEmail("mail", 200, 0);
		_totalPlata_A = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "totalPlata_A", 0, 1, 1);
		_totalPlata_A_f = _validator._integerValue;
		_nr_borderou = _validator.nextAttribute("nr_borderou", 20, 4, 0);
		_nr_borderou_ok = _validator._attributeOK;
		_nr_data_borderou = _validator.nextAttribute("nr_data_borderou", 0, 3, 0);
		_nr_data_borderou_f = _validator._dateValue;
		_nr_data_borderou_ok = _validator._attributeOK;
		_suma_distrib = _validator.nextAttributeDblPattern(0., null, 15, 2,"suma_distrib", 0);
		_suma_distrib_f=_validator._realValue;
		_suma_distrib_ok = _validator._attributeOK;
		// luna 10 with an 2011 is rejected, luna 11 with an 2011 passes, and any year below 2011
		// is rejected whatever the month.
		if(_an_f<2011 || _an_f==2011 && _luna_f<11) {
			_validator.addError(1, "R2", "", _validator.fillParams("nu puteti depune declaratia D100 in format XML pt. perioade anterioare lui 11.2011 (luna @0@, anul @1@)", new Object[] {_luna, _an}));
		}
			
		endValidation(container);
	}

	/**
	 * Runs when the element closes, after its children, so the accumulated totals are complete;
	 * each rule only adds an error and none stops the others.
	 */
	public void aggregation(int container) {
		if(_totalPlata_A_f != _sumaControl)
			_validator.addError(1, "R11b", "", _validator.fillParams("totalPlata_A (@0@) = Suma(suma_dat + suma_ded + suma_plata + suma_rest) (@1@)", new Object[] {_totalPlata_A, Long.toString(_sumaControl)}));
		if(_d_anulare_f != 0 && _temei_f == 0)
			_validator.addError(1, "R2b", "", "daca atributul d_anulare este diferit de zero (bifat) atunci atributul temei trebuie sa fie completat");
		if(_d_succ_f == 1 && _cifS == null)
			_validator.addError(1, "R2d", "", "daca atributul d_succ este diferit de zero (bifat) atunci atributul cifS trebuie sa fie completat");
		// distrib holds hundredths, so cota values 12.34 and 5.00 give distrib 1734 and v1 17.34,
		// which must equal suma_distrib exactly as doubles.
		double v1 = (double)distrib / 100;
		if(v1 != _suma_distrib_f)
			_validator.addError(1, "R11e", "", _validator.fillParams("suma_distrib (@0@) diferita de suma calculata (@1@)", new Object[] {_suma_distrib, Double.toString(v1)}));
		if(suma620 < _validator.round(_suma_distrib_f))
			_validator.addError(1, "R11e", "", _validator.fillParams("suma_distrib (@0@) nu poate depasi suma de plata pt cod oblig 620 (@1@)", new Object[] {_suma_distrib, Long.toString(suma620)}));
		// The product is zero when either flag is zero and the sum is positive when one is set, so
		// e_620=1 with e_distrib=0, or the reverse, reports the error, while both zero or both one
		// pass.
		if((e_620 * e_distrib) == 0 && e_620 + e_distrib > 0)
		  _validator.addError(1, "R11e", "", _validator.fillParams("sectiunea distrib apare <=> cod_oblig=620 si suma_dat >0", new Object[0]));
	}

	public void initialization() {
		_luna = null;
		_luna_f = 0;
		_luna_ok = false;
		_an = null;
		_an_f = 0;
		_an_ok = false;
		_d_anulare = null;
		_d_anulare_f = 0;
		_d_anulare_ok = false;
		_temei = null;
		_temei_f = 0;
		_temei_ok = false;
		_d_succ = null;
		_d_succ_f = 0;
		_d_succ_ok = false;
		_cifS = null;
		_cifS_ok = false;
		_d_dizolv = null;
		_d_dizolv_f = 0;
		_d_dizolv_ok = false;
		_nume_declar = null;
		_prenume_declar = null;
		_functie_declar = null;
		_cui = null;
		_den = null;
		_adresa = null;
		_telefon = null;
		_fax = null;
		_mail = null;
		_totalPlata_A = null;
		_totalPlata_A_f = 0;
		_sumaControl = 0;
		_total_oblig_1 = 0;
		_total_oblig_2 = 0;
		_nr_borderou = null;
		_nr_borderou_ok = false;
		_nr_data_borderou = null;
		_nr_data_borderou_f = null;
		_nr_data_borderou_ok = false;
		_suma_distrib = null;
		_suma_distrib_f = 0;
		_suma_distrib_ok = false;
		val_distribuita = 0;
	  suma620 = 0; distrib = 0;
	  _cnpUnic.clear();
		e_distrib = 0; e_620 = 0;
	}

	// obligatiile sunt sortate, deci duplicatele sunt adiacente
	public void checkUniqueness(Obligatie[] p_obligatie, int p_cntObl) {
		// Each obligation is compared only with the previous one, relying on the sort; entries
		// past p_cntObl are never read.
		Obligatie lastObl = null, currentObl = null;int codOblig;
		for(int i=0; i<p_cntObl; i++) {
			currentObl = p_obligatie[i];
	  	codOblig = (int)currentObl._cod_oblig_f;
			if(lastObl != null && codOblig == lastObl._cod_oblig_f) {
				  // Codes 510 and 200 to 299 may repeat; any other code appearing twice in a row
				  // gets R15.
				  if(codOblig != 510 && (codOblig < 200 || codOblig > 299))
  					_validator.addError(1, "R15", "", _validator.fillParams("nu se accepta mai multe declaratii cu cod_oblig = @0@ in aceeasi luna", new Object[] {currentObl._cod_oblig}));
  				// For 510, a match two places back means a third entry and gives R15.1 only; every
  				// other repeat, including 510's second entry and codes 200 to 299, gets R15.2 when
  				// _scadentaFormatSort is equal.
  				if(codOblig==510 && i>=2 && codOblig == p_obligatie[i - 2]._cod_oblig_f)
  					_validator.addError(1, "R15.1", "", _validator.fillParams("nu se accepta mai mult de 2 declaratii cu cod_oblig = @0@ in aceeasi luna", new Object[] {currentObl._cod_oblig}));
  				else
  					if(lastObl._scadentaFormatSort.equals(currentObl._scadentaFormatSort))
  						_validator.addError(1, "R15.2", "", _validator.fillParams("nu se accepta mai multe declaratii cu cod_oblig = @0@ si avand aceeasi scadenta (@1@)", new Object[] {currentObl._cod_oblig, currentObl._scadenta}));
				}
			lastObl = currentObl;
		}
	}
}
