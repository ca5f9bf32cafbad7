/*
 * Holds and checks the attributes of the single declaratie100 element. checkTag reads them in a
 * fixed order from the shared validator. After each read it copies the raw string, the parsed
 * integer (_integerValue) and the OK flag the validator leaves behind. aggregation runs at the
 * element's end and checks rules that span several fields, including that totalPlata_A equals
 * _sumaControl. checkUniqueness scans obligations already sorted so that equal codes are adjacent,
 * and reports problems through addError rather than exceptions.
 */
package oblaro.v5;

import dec.DECConst;

public class Declaratie100 extends DataObjectRoot
  {
    /**
     * There is one execution point, so ValidatorImpl calls checkTag and aggregation with index 0.
     */
    public static final int TAG_COUNT = 1;

    /**
     * aggregation reads these totals and ValidatorImpl.finalizareDocument reports them. Within
     * this class they are only zeroed, in initialization.
     */
    long _sumaControl;
    long _total_oblig_1;
    long _total_oblig_2;


    /**
     * Each attribute keeps its raw text, its parsed value in the _f field, and in _ok whether the
     * read passed.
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

	public Declaratie100(ValidatorImpl validator, DataObjectRoot parent)
 		{
 		super(validator, parent, TAG_COUNT);
 		} // Declaratie100


	/**
	 * validarea atributelor tag-ului declaratie100
	 */
  	public void checkTag(int tag)
   	 {

	 // Must come before any read: it hands the validator this tag's saved attribute list, which is
	 // null on first use. endValidation later stores any new list the validator returns.
	 startValidation(tag);

	  // The validator overwrites _integerValue and _attributeOK on every read, so they are copied
	  // straight after the call that set them.
	  _luna = _validator.nextAttributeInInterval(1L, 12L, "luna", 0, 1, 1);
	  _luna_f = _validator._integerValue;
	  _luna_ok = _validator._attributeOK;
	  _an = _validator.nextAttributeInInterval(2011L, 2100L, "an", 0, 1, 1);
	  _an_f = _validator._integerValue;
	  _an_ok = _validator._attributeOK;
	  // la extragerea valorilor sunt suficiente luna si anul
	  if (_validator._extractValuesFlag == 1)
	  	return;
	  // In extraction mode the method has already returned before this point, skipping
	  // endValidation, so only luna and an are filled.
	  _d_anulare = _validator.nextAttributeInInterval(0L, 1L, "d_anulare", 0, 1, 1);
	  _d_anulare_f = _validator._integerValue;
	  _d_anulare_ok = _validator._attributeOK;
	  _temei = _validator.nextAttributeInInterval(1L, 2L, "temei", 0, 1, 0);
	  _temei_f = _validator._integerValue;
	  _temei_ok = _validator._attributeOK;
	  _d_succ = _validator.nextAttributeInInterval(0L, 1L, "d_succ", 0, 1, 0);
	  _d_succ_f = _validator._integerValue;
	  _d_succ_ok = _validator._attributeOK;
	  // A CIF read gives no parsed integer, so only the text and the OK flag are kept.
	  _cifS =  _validator.nextAttributeAsCif("cifS", 0);
	  _cifS_ok = _validator._attributeOK;
	  _d_dizolv = _validator.nextAttributeInInterval(0L, 1L, "d_dizolv", 0, 1, 0);
	  _d_dizolv_f = _validator._integerValue;
	  _d_dizolv_ok = _validator._attributeOK;
	  _nume_declar = _validator.nextAttribute("nume_declar", 75, 4, 1);
	  _prenume_declar = _validator.nextAttribute("prenume_declar", 75, 4, 1);
	  _functie_declar = _validator.nextAttribute("functie_declar", 50, 4, 1);
	  _cui =  _validator.nextAttributeAsCif("cui", 1);
	  _den = _validator.nextAttribute("den", 200, 4, 1);
	  _adresa = _validator.nextAttribute("adresa", 1000, 4, 1);
	  _telefon = _validator.nextAttribute("telefon", 15, 4, 0);
	  _fax = _validator.nextAttribute("fax", 15, 4, 0);
	  _mail =  _validator.nextAttributeEmail("mail", 200, 0);
	  // The bounds come from DECConst constants, and _attributeOK is not kept for this attribute.
	  _totalPlata_A = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "totalPlata_A", 0, 1, 1);
	  _totalPlata_A_f = _validator._integerValue;

	  // && binds tighter than ||. An 2011 with luna 10 fails because 10 < 11, while an 2011 with
	  // luna 11, or an 2012 with luna 1, passes.
	  if (_an_f < 2011 || _an_f == 2011 && _luna_f < 11)
	  	_validator.addError(1, "R2", "", _validator.fillParams("nu puteti depune declaratia D100 "
	  			+ "in format XML pt. perioade anterioare lui 11.2011 (luna @0@, anul @1@)",
	  			new Object[]{_luna, _an}));

  	 // Only reached outside extraction mode.
  	 endValidation(tag);
	 } // checkTag


	/**
	 * agregare
	 */
	public void aggregation(int tag)
	 {

	  // For example, totalPlata_A of 500 against a _sumaControl of 480 adds error R11b, which
	  // shows both values.
	  if (_totalPlata_A_f != _sumaControl)
	  	_validator.addError(1, "R11b", "",
	  			_validator.fillParams("totalPlata_A (@0@) = "
	  			+ "Suma(suma_dat + suma_ded + suma_plata + suma_rest) (@1@)",
	  			new Object[]{_totalPlata_A, Long.toString(_sumaControl)}));

	  // A parsed value of 0 for temei counts as not filled in.
	  if (_d_anulare_f != 0 && _temei_f == 0)
	  	_validator.addError(1, "R2b", "",
	  			"daca atributul d_anulare este diferit de zero (bifat) "
	  			+ "atunci atributul temei trebuie sa fie completat");

	  // R2d is checked only when both reads passed, so a malformed d_succ or cifS does not also
	  // raise this error.
	  if (_d_succ_ok && _cifS_ok)	
	  	if (_d_succ_f != 0 && _cifS == null)
	  		_validator.addError(1, "R2d", "",
	  			"daca atributul d_succ este diferit de zero (bifat) "
	  			+ "atunci atributul cifS trebuie sa fie completat");

	 } //aggregation


  	/**
  	 * The same instance is reused for every document, so it must be cleared before each checkTag,
  	 * or values from the previous document would remain.
  	 */
  	public void initialization()
   	 {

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
		
	 } // initialization


 	/**
 		verificarea unicitatii obligatiilor ordonate
    	dupa (cod_oblig, scadenta_format_SORT)
    */
 	public void checkUniqueness(Obligatie[] oblig, int maxDim)
		{
	 	Obligatie prevOblig = null;
	 	Obligatie currOblig = null;
		int codOblig;

		// maxDim is the number of filled entries, not the array length. The entries must already
		// be sorted so that equal cod_oblig values sit together.
		for (int i = 0; i < maxDim; i++)
			{
			currOblig = oblig[i];
			// A repeated code outside 510 and 200-299 gives R15. For 510, a third copy gives
			// R15.1. Otherwise R15.2 is raised when two neighbours share the same sort-form
			// scadenta.
			codOblig = (int) currOblig._cod_oblig_f;
			// daca am doua elemente codificate identic si sortate dupa scadenta
			if (prevOblig != null && codOblig == prevOblig._cod_oblig_f)
				{
				// trebuie sa fie de tip 510 (case 1) sau din regimul special 200-299 (case 2)
				if (codOblig != 510 && (codOblig < 200 || codOblig > 299))
					_validator.addError(1, "R15", "",
						_validator.fillParams("nu se accepta mai multe declaratii cu "
						+ "cod_oblig = @0@ in aceeasi luna",
						new Object[]{currOblig._cod_oblig})); 
					
				// daca ne aflam pe declaratiile 510 (case 1) sa nu avem mai mult de 2 declaratii identice
				if (codOblig ==  510 && i >= 2 && codOblig == oblig[i - 2]._cod_oblig_f)
					_validator.addError(1, "R15.1", "",
							_validator.fillParams("nu se accepta mai mult de 2 declaratii "
									+ "cu cod_oblig = @0@ in aceeasi luna", 
									new Object[]{currOblig._cod_oblig}));
				// altfel scadenta trebuie sa fie unica
				else
					if (prevOblig._scadentaFormatSort.equals(currOblig._scadentaFormatSort))
						_validator.addError(1, "R15.2", "",
								_validator.fillParams("nu se accepta mai multe declaratii cu "
								+ "cod_oblig = @0@ si avand aceeasi scadenta (@1@)", 
								new Object[]{currOblig._cod_oblig, currOblig._scadenta}));
				}
			// Example: codes 510, 510, 510 at i = 0, 1, 2. At i = 1 only the scadenta check runs.
			// At i = 2, oblig[0] is also 510, so R15.1 is raised.
			prevOblig = currOblig;
			}
		}

	 } // Declaratie100
