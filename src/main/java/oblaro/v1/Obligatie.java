/*
 * Reads one obligation tag through the shared validator, keeping each attribute's raw text, its
 * parsed value and an OK flag, and adds its amounts to totals on the parent Declaratie100.
 * checkTag then looks up the obligation code first in the active-period table and then in the
 * status table. The status row it finds drives the period rule (R13), the budget code check (R14),
 * the due-date rules (R15) and the amount model rules (R17-20), while the payment number (R16) is
 * checked against the declaration period and due date. initialization clears every field before a
 * read, aggregation checks cota after the read, and compareTo orders obligations by code and then
 * due date.
 */
package oblaro.v1;

import oblaro.Parameters;

import dec.DECConst;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Clasa aferenta tag-ului "obligatie" 
 */
public class Obligatie extends DataObjectRoot implements Comparable
{
	/**
	 * Passed both to the base constructor and as an argument to most attribute reads; its value is
	 * 1.
	 */
	public static final int TAG_COUNT = 1; 
	
	// formate de data: pt. sortare si pt. comparatie cu declaratia
	static SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * The dd.MM.yyyy form is compared as text with the due dates built for R15. The yyyy-MM-dd
	 * form sorts in date order, which compareTo and the R16 date digits rely on.
	 */
	static SimpleDateFormat _dateFormatDotted = new SimpleDateFormat("dd.MM.yyyy");
	
	/**
	 * Runs once when the class loads, so both shared formatters are configured before any instance
	 * formats a date.
	 */
	static
	{
		_dateFormat.setLenient(false);
		_dateFormatDotted.setLenient(false);
	}
	
	// masca de identificare pt. erorile amanate (cod_oblig, scadenta)
	final String _idMask = "cod_oblig=@0@ scadenta=@1@";
	
	// date tag transformate/interpretate sau derivate
	String _name;           // denumire din _statusTable
	/**
	 * Stays "" from initialization unless scadenta parsed correctly, so compareTo then compares an
	 * empty string.
	 */
	String _scadentaFormatSort;  // scadenta formatata YYYY-MM-DD (pt. sortari)
	String _scadentaFormatDeclaratie; // scadenta formatata din declaratie DD.MM.YYYY (pt. comparatie)
	
	/**
	 * Set only when the code is found in the status table; otherwise it stays null.
	 */
	String _tip_oblig; 	// calculat: "1" pt. cont unic, altfel "2"
	String _cod_oblig;  // afecteaza R13, R14, R15, R16
	long   _cod_oblig_f;
	boolean _cod_oblig_ok;
	// R14a,b: se compara cod_bugetar cu statusTable
	String _cod_bugetar;  
	String _scadenta;    // afecteaza R15, R16
	/**
	 * Parsed date taken from the validator; it is only formatted when _scadenta_ok is true.
	 */
	Date   _scadenta_f;
	boolean _scadenta_ok;
	
	String _nr_evid;
	long   _nr_evid_f;
	boolean _nr_evid_ok;
	String _suma_dat;	 // afecteaza R17-20
	long   _suma_dat_f;
	String _suma_ded;    // afecteaza R17-20
	long   _suma_ded_f;
	String _suma_plata;  // afecteaza R17-20
	long   _suma_plata_f;
	String _suma_rest;   // afecteaza R17-20
	long   _suma_rest_f;		
	String _cota;        // afecteaza R17
	long   _cota_f;
	boolean _cota_ok;
	 
	/**
	 * The parent passed here must be a Declaratie100, because checkTag and aggregation cast
	 * _parent to that type.
	 */
	public Obligatie(ValidatorImpl validator, DataObjectRoot parent)
	{ 
		super(validator, parent, TAG_COUNT);
	}

	// citire/validare instanta pt. tag
	public void checkTag(int idxTag)
	{
		// pt. controale multiple cu parent
		Declaratie100 declaratie = (Declaratie100)_parent;    
		Object tmpO = null;
		
		// semnaleaza inceputul instructiunilor specifice validarii
		startValidation(idxTag);
		
		// pregaterea cheii de mascare erori intarziate
		_validator.initDeferredError(_idMask);
		
		// cod_oblig
		_cod_oblig = _validator.nextAttributeInList(_params._listaCodOblig,
			"cod_oblig", 0, TAG_COUNT, 1);
		// Each validator read leaves its parsed value and status in shared validator fields, so
		// they must be copied before the next attribute read overwrites them.
		_cod_oblig_f = _validator._integerValue;
		// marcheaza daca atributul e corect pt. folosiri ulterioare
		_cod_oblig_ok = _validator._attributeOK;
		
		// scadenta
		_scadenta = _validator.nextAttribute("scadenta", 0, 3, 1);
		// Taken straight after the scadenta read. The deferred errors are then flushed with this
		// code and due date filled into _idMask.
		_scadenta_f = _validator._dateValue;
		// marcheaza daca atributul e corect pt. folosiri ulterioare
		_scadenta_ok = _validator._attributeOK;
		// emite erorile amanate cu cheia cod_oblig/scadenta
		_validator.exitDeferredError(new Object[] {_cod_oblig, _scadenta});
		
		// cod_bugetar
		_cod_bugetar = _validator.nextAttribute("cod_bugetar", 10, 4, 1);
		
		// nr_evid
		_nr_evid = _validator.nextAttributeStringAsLong("nr_evid", 23, 1);
		// marcheaza daca atributul e corect pt. folosiri ulterioare
		_nr_evid_ok = _validator._attributeOK;
		
		// suma_dat
		_suma_dat = _validator.nextAttributeInInterval(DECConst.LONG_0,  
			DECConst.LONG_15, "suma_dat",
				0, 
				TAG_COUNT, 0);
		// The same copy-after-read pattern is used for every amount; all four amounts use the same
		// interval bounds.
		_suma_dat_f = _validator._integerValue;
	
		// suma_ded
		_suma_ded = _validator.nextAttributeInInterval(DECConst.LONG_0,
			DECConst.LONG_15, "suma_ded", 
				0, 
				TAG_COUNT, 0);
		_suma_ded_f = _validator._integerValue;
				
		// suma_plata
		_suma_plata = _validator.nextAttributeInInterval(DECConst.LONG_0,
			DECConst.LONG_15, "suma_plata", 
			0, 
			TAG_COUNT, 0);
		_suma_plata_f = _validator._integerValue;
				
		// suma_rest
		_suma_rest = _validator.nextAttributeInInterval(DECConst.LONG_0,
			DECConst.LONG_15, "suma_rest",  
			0, 
			TAG_COUNT, 0);
		_suma_rest_f = _validator._integerValue;
		
		// cota
		_cota = _validator.nextAttributeInList(_params._listaCote, "cota", 
			0, TAG_COUNT, 0);
		// cota keeps both its value and its OK flag for the cross-check in aggregation.
		_cota_f = _validator._integerValue;
		_cota_ok = _validator._attributeOK;
		
		// suma de control in declaratie
		declaratie._sumaControl += _suma_dat_f + _suma_ded_f + _suma_plata_f + _suma_rest_f;
		
		// formatarea scadentei pt. sortare si comparatii
		if (_scadenta_ok) {
			// A due date of 25 March 2018, for example, gives "2018-03-25" for sorting and
			// "25.03.2018" for the R15 text comparisons.
			_scadentaFormatSort = _dateFormat.format(_scadenta_f);
			_scadentaFormatDeclaratie = _dateFormatDotted.format(_scadenta_f);
		}
		
		// cautarea perioadei de valabilitate a codului de obligatie
		if (_cod_oblig_ok) {
			// Key object for the status-table search. If that search fails, this same object is
			// later used by the amount-model switch.
			Parameters.StatusTable tmpS = new Parameters.StatusTable();
			Parameters.ObligatieIsActive tmpObl = new Parameters.ObligatieIsActive();
			// Key for the active-period search; _aux is set to 0 alongside the code.
			tmpObl._codOblig = (int)_cod_oblig_f;
			
			tmpObl._aux = 0;
		    // Arrays.binarySearch needs the table sorted by the element's natural order. A
		    // negative result means the code has no period entries, so retVal stays 0 and no
		    // period check is made.
		    int posIdx = Arrays.binarySearch(_params._obligActiveTable, tmpObl); 
		    // cod negasit in tabela: fara verificare de perioada
		    int retVal = 0; 
		    // Scans forward from the hit, stopping at the first entry with a different code or at
		    // the first entry whose start and end (year, month) include the declaration period.
		    // For example, a declaration for 03.2018 skips an entry covering 01.2017–12.2017 and
		    // stops at one starting at 01.2018.
		    if (posIdx >= 0) {
		    	while (posIdx < _params._obligActiveTable.length) {
		    		tmpObl = _params._obligActiveTable[posIdx];
		    		// The whole range test is negated. The loop breaks when the code differs or
		    		// when the period is neither before the start nor after the end.
		    		if (tmpObl._codOblig != (int)_cod_oblig_f ||
		    				// sub-intervalul inceput
		    				((declaratie._an_f < tmpObl._startYear) 
				    				|| (declaratie._an_f == tmpObl._startYear 
				    				&& declaratie._luna_f < tmpObl._startMonth)
		    				// sub-intervalul sfarsit
		    				|| (declaratie._an_f > tmpObl._endYear) 
				    				|| (declaratie._an_f == tmpObl._endYear 
				    				&& declaratie._luna_f > tmpObl._endMonth)) == false) 
		    					// alt cod sau inregistrare potrivita: iesire cu index
		    					break;
		    		// continua cautarea pt. alta inregistrare potrivita
		    		posIdx++;
		    	}
		    	// s-a gasit inregistrarea corespunzatoare: preiau auxY
		    	if (posIdx < _params._obligActiveTable.length && 
		    			tmpObl._codOblig == (int)_cod_oblig_f)
		    		retVal = _params._obligActiveTable[posIdx]._auxY;
		    	else {
		    		// Reached when the scan ran off the table or landed on another code, so no
		    		// interval covers the period. retVal then stays 0 for the status lookup.
		    		_validator.addError(
		    		        1, "R13.1", "", 
		    		                _validator.fillParams("cod obligatie (@0@) nu poate fi folosit pentru perioada @1@.@2@", new Object[] { 
		    		                        _cod_oblig, 
		    		                        declaratie._luna, 
		    		                        declaratie._an}));
		    	}

		    }
		    
			// preluarea denumirii _name din statusTable
			tmpS._codOblig = (int)_cod_oblig_f;
			// The status table is keyed by code plus the auxY of the matching period entry, so one
			// code can map to different rows in different periods.
			tmpS._auxY = retVal;
		    posIdx = Arrays.binarySearch(_params._statusTable, tmpS);
		    if (posIdx < 0) {
		    	// Severity 3 marks this as an internal error. All status-based checks are skipped,
		    	// but R16 and the amount switch below still run.
		    	_validator.addError(3, "eroare interna", 
		    	        "", 
		    	                _validator.fillParams("cod obligatie (@0@) negasit in tabela statusTable", new Object[] { 
                                _cod_oblig }));
		    }
		    else {
		    	// From here on tmpS is the matched row; its period, budget code, due-date type and
		    	// amount model drive every later rule.
		    	tmpS = _params._statusTable[posIdx];
		    	_name = tmpS._name;	    	
			// total obligatii: cont unic (1) sau altele (2)
			if (Arrays.binarySearch(_params._contUnic, 
		    		_cod_oblig_f) >= 0) {
				// Codes in _contUnic add suma_plata to total 1; all other codes add it to total 2.
				declaratie._total_oblig_1 += _suma_plata_f;
				_tip_oblig = "1";
			}
			else { 
				declaratie._total_oblig_2 += _suma_plata_f;
				_tip_oblig = "2";
			}
				
			// conditia R13 : corespondenta luna/an <-> cod obligatie
			if (declaratie._d_dizolv_f != 0 &&
				Arrays.binarySearch(_params._exceptiiPerioadaDizolv, 
				(int)_cod_oblig_f) >= 0) {
				// exceptie pt. dizolvare: fara verificarea periodicitatii
			} 
			// trimestrial: luna 3, 6, 9, 12
			else
				if (tmpS._period.equals("T") && 
					(declaratie._luna_f % 3) != 0)
					_validator.addError(1, "R13", "", 
    		                _validator.fillParams("cod obligatie (@0@) necesita raportare trimestriala si luna (@1@) trebuie sa fie 3, 6, 9 sau 12", new Object[] { 
                                _cod_oblig, 
                                declaratie._luna }));
			// semestrial: luna 6, 12 (anul 2017 se trateaza separat)
			else
				if (tmpS._period.equals("S") && 
					(declaratie._luna_f % 6) != 0 && declaratie._an_f != 2017) {
				// Outside 2017, an "S" code needs month 6 or 12, for example month 9 fails. The
				// 2017 cases are handled in the else branch below.
				_validator.addError(1, "R13", "", 
    		                _validator.fillParams("cod obligatie (@0@) necesita raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12", new Object[] { 
                                _cod_oblig, 
                                declaratie._luna }));
			}
			else { 
				// Only reached when the earlier "T" and "S" conditions did not fire, which for
				// 2017 includes every "S" code.
				if (declaratie._an_f == 2017) {
					if (tmpS._period.equals("S") && 
						(declaratie._luna_f % 6) != 0 && (_cod_oblig_f != 130)) {
					// For 2017, an "S" code other than 130 still needs month 6 or 12.
					_validator.addError(1, "R13", "", 
    		                _validator.fillParams("cod obligatie (@0@) necesita raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12", new Object[] { 
                                _cod_oblig, 
                                declaratie._luna }));
							} // end if (cod_oblig:orice) - semestrial
					// In 2017 code 130 also accepts month 7, so 07.2017 passes and 03.2017 fails.
					if (tmpS._period.equals("S") && 
							(declaratie._luna_f != 7) && (declaratie._luna_f != 6) && 
							(declaratie._luna_f != 12) && (_cod_oblig_f == 130)) {
						_validator.addError(1, "R13", "", 
    	    	                _validator.fillParams("cod obligatie (@0@) necesita luna de raportare = 7 pt an = 2017 sau raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12 ", new Object[] { 
                                    _cod_oblig, 
                                    declaratie._luna }));
					} // end if (cod_oblig:130) - 7.2017 in rest semestrial 
				} // end if an_f == 2017 
			}
			
			// verificare cod_bugetar cu tabela codBugetar diferentiala R14a/R14b
			if (tmpS._codBugetar.equals("X") == false)
				if (tmpS._codBugetar.equals(_cod_bugetar.replaceAll("X", "").replaceAll("x", "")) == false 
						&& "5503".equals(_cod_bugetar.replaceAll("X", "").replaceAll("x", "")) == false
						// caz particularizat R14a cu conditie specifica
						&& (tmpS._codBugetar.equals("5502") ||
							tmpS._codBugetar.equals("20470101")))
					_validator.addError(1, "R14a", "", 
    		                _validator.fillParams("cod bugetar (@0@) trebuie sa fie = @1@ pt. acest cod_oblig", new Object[] { 
                                _cod_bugetar, 
                                tmpS._codBugetar }), 0);
				else  
					if (tmpS._codBugetar.equals(_cod_bugetar.replaceAll("X", "").replaceAll("x", "")) == false 
							&& tmpS._codBugetar.equals("5502") == false &&
							tmpS._codBugetar.equals("20470101") == false)
					_validator.addError(1, "R14b", "", 
    	   				_validator.fillParams("cod bugetar (@0@) trebuie sa fie = @1@ pt. acest cod_oblig", new Object[] { 
                                _cod_bugetar, 
                                tmpS._codBugetar }), 0);
			
			// R15.1 : cod_oblig=103 nu se foloseste pt. perioada 12.2012
			if (_cod_oblig_f == 103 && declaratie._an_f == 2012 && declaratie._luna_f == 12)
				_validator.addError(1, "R15.1", "", 
						_validator.fillParams("cod obligatie = @0@ nu poate fi folosit pt. perioada 12.2012", new Object[] { 
                                _cod_oblig }));
				
			// R15 : Scadenta in functie de tipul de scadenta al codului de obligatie
			if ( _scadenta_ok == true && declaratie._luna_ok == true && 
					declaratie._an_ok == true) {

				// Each case either builds the single accepted due date, which is compared after
				// the switch, or does its own alternative check and sets endDate to the declared
				// date so that the final comparison passes.
				String endDate = null; 
				// Selects the due-date rule from the status row.
				int typeOfEnd = tmpS._scadentaType;
				long auxAn = declaratie._an_f;
				long auxLuna = declaratie._luna_f;
				switch(typeOfEnd) {
				// 25 luna urmatoare
				case 1 : 
					// Rolls December into January of the next year, so 12.2018 gives
					// "25.01.2018"+1 year, that is "25.01.2019".
					if (((auxLuna + 1) > 12)) {
						auxAn++;
						auxLuna = auxLuna + 1 - 12;
					}
					else 
						auxLuna = auxLuna + 1;
					// Pads the month to two digits to match the dd.MM.yyyy format, so month 3
					// becomes "03".
					endDate = "25." + (auxLuna < 10 ? "0":"") + Long.toString(auxLuna) + "." + Long.toString(auxAn);
					break;
				// 25 luna urmatoare sau orice data din luna de raportare
				case 2 : 
					if (((auxLuna + 1) > 12)) {
						auxAn++;
						auxLuna = auxLuna + 1 - 12;
					}
					else 
						auxLuna = auxLuna + 1;
					String reqEndDate = "25." + (auxLuna < 10 ? "0":"") + Long.toString(auxLuna) + "." + Long.toString(auxAn);
					// Characters 3–4 of the dd.MM.yyyy text are the month. For 04.2018,
					// "25.05.2018" passes, and so does any day in April such as "10.04.2018".
					if (!reqEndDate.equals(_scadentaFormatDeclaratie) && declaratie._luna_f != Integer.parseInt(_scadentaFormatDeclaratie.substring(3, 5)))
					_validator.addError(
		                    1, "R15", "", 
		                    _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau orice data din luna @2@", new Object[] { 
		                            _scadentaFormatDeclaratie, 
		                            reqEndDate,
		                            declaratie._luna }), 0);
					// The check was done above, so the final comparison is made to match.
					endDate = _scadentaFormatDeclaratie;
					break;
				// 25 luna urmatoare; pt. decembrie ramane 25.12 din acelasi an
				case 3 :
					// December keeps month 12 and the same year, so 12.2018 gives 25.12.2018,
					// while 05.2018 gives 25.06.2018.
					if (auxLuna != 12)
						auxLuna = auxLuna + 1;
					endDate = "25." + (auxLuna < 10 ? "0":"") + Long.toString(auxLuna) + "." + Long.toString(auxAn);
					break;
				// 25 luna urmatoare, cel tarziu 25.06
				case 4 :
					// Any month from June on is capped at June of the same year, so 08.2018 gives
					// 25.06.2018, while 02.2018 gives 25.03.2018.
					if (auxLuna >= 6)
						auxLuna = 6;
					else 
						auxLuna = auxLuna + 1;
					endDate = "25." + (auxLuna < 10 ? "0":"") + Long.toString(auxLuna) + "." + Long.toString(auxAn);
					break;	
				// orice scadenta
				case 5 :
					// Any valid due date is accepted.
					endDate = _scadentaFormatDeclaratie;
					break;
				// 25 a doua luna dupa perioada de raportare
				case 6 :
					// Two months ahead with year rollover, so 11.2018 gives 25.01.2019 and 05.2018
					// gives 25.07.2018.
					if (((auxLuna + 2) > 12)) {
						auxAn++;;
						auxLuna = auxLuna + 2 - 12;
					}
					else 
						auxLuna = auxLuna + 2;
					endDate = "25." + (auxLuna < 10 ? "0":"") + Long.toString(auxLuna) + "." + Long.toString(auxAn);
					break;
				// 25 luna urmatoare; la trecerea in anul urmator luna se reduce cu 10
				case 7 :
					if (((auxLuna + 1) > 12)) {
						auxAn++;;
						// Subtracting 10 instead of 12 makes December map to month 3 of the next
						// year, so 12.2018 gives 25.03.2019.
						auxLuna = auxLuna + 1 - 10;
					}
					else 
						auxLuna = auxLuna + 1;
					endDate = "25." + (auxLuna < 10 ? "0":"") + Long.toString(auxLuna) + "." + Long.toString(auxAn);
					break;
				// 25 luna urmatoare; pt. decembrie si 25 a treia luna
				case 8 :
					if (((auxLuna + 1) > 12)) {
						auxAn++;;
						auxLuna = auxLuna + 1 - 12;
					}
					else 
						auxLuna = auxLuna + 1;
					// The expected date is the 25th of the next month. After rollover, December
					// holds auxLuna 1 of the next year.
					String endDate1 = "25." + (auxLuna < 10 ? "0":"") + Long.toString(auxLuna) + "." + Long.toString(auxAn);
					if (!endDate1.equals(_scadentaFormatDeclaratie)) { // prima validare esuata
						// situatie speciala DECEMBRIE: si 25.03 din anul urmator
						if (declaratie._luna_f == 12) {
							// Adding 2 to that January gives the alternative 25.03 of the next
							// year. For December an error is raised only when the declared date
							// matches neither.
							auxLuna = auxLuna + 2;
							String endDateDec = "25." + (auxLuna < 10 ? "0":"") + Long.toString(auxLuna) + "." + Long.toString(auxAn);
							if (!endDateDec.equals(_scadentaFormatDeclaratie)) 
								_validator.addError(
									1, "R15", "", 
									_validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@", new Object[] { 
	                                        _scadentaFormatDeclaratie, endDate1, endDateDec, _cod_oblig }));
			
						}

					}
					// Alternatives are handled inside this case, so the final comparison is made
					// to match.
					endDate = _scadentaFormatDeclaratie;
					break;
				// 28.07 in anii divizibili cu 4, altfel 29.07
				case 9 :
					// A year divisible by 4 gives 28.07, any other year 29.07; for example 2016
					// gives "28.07.2016" and 2017 gives "29.07.2017".
					boolean febDays = ((auxAn % 4) == 0);
					endDate = (febDays ? "28":"29") + ".07." + Long.toString(auxAn);
					break;
				// 25.05 din anul de raportare
				case 10 :
					// The reporting year alone decides the date, so any month in 2018 gives
					// "25.05.2018".
					endDate = "25.05." + Long.toString(auxAn);
					break;
				// 25 luna curenta sau 25 luna urmatoare
				case 11 :
					// Built before auxLuna is advanced, so endDate2 is the 25th of the reporting
					// month itself. For 12.2018 the accepted dates are 25.12.2018 and 25.01.2019.
					String endDate2 = "25." + (auxLuna < 10 ? "0":"") + Long.toString(auxLuna) + "." + Long.toString(auxAn);
					if (((auxLuna + 1) > 12)) {
						auxAn++;;
						auxLuna = auxLuna + 1 - 12;
					}
					else 
						auxLuna = auxLuna + 1;
					String endDate3 = "25." + (auxLuna < 10 ? "0":"") + Long.toString(auxLuna) + "." + Long.toString(auxAn);
					if (!endDate3.equals(_scadentaFormatDeclaratie) &&
							!endDate2.equals(_scadentaFormatDeclaratie)) 
							_validator.addError(
		                        1, "R15", "", 
		                        _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@", new Object[] { 
		                                _scadentaFormatDeclaratie, 
		                                endDate3, 
		                                endDate2, 
		                                _cod_oblig }));
						// Handled by the two-way check above, so the final comparison is made to
						// match.
						endDate = _scadentaFormatDeclaratie;
					break;
			
				// 25 dupa 2 luni sau dupa 4 luni
				case 12 :
					// endDate5 is two months after the reporting month and endDate6 two more after
					// that. For 11.2018 these give 25.01.2019 and 25.03.2019.
					if (((auxLuna + 2) > 12)) {
						auxAn++;
						auxLuna = auxLuna + 2 - 12;
					}
					else 
						auxLuna = auxLuna + 2;
					String endDate5 = "25." + (auxLuna < 10 ? "0":"") + Long.toString(auxLuna) + "." + Long.toString(auxAn);
					// Steps again from the already advanced month, which yields four months in
					// total.
					if (((auxLuna + 2) > 12)) {
						auxAn++;;
						auxLuna = auxLuna + 2 - 12;
					}
					else 
						auxLuna = auxLuna + 2;
					String endDate6 = "25." + (auxLuna < 10 ? "0":"") + Long.toString(auxLuna) + "." + Long.toString(auxAn);
					if (!endDate6.equals(_scadentaFormatDeclaratie) &&
							!endDate5.equals(_scadentaFormatDeclaratie)) 
							_validator.addError(
		                        1, "R15", "", 
		                        _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@", new Object[] { 
		                                _scadentaFormatDeclaratie, 
		                                endDate6, 
		                                endDate5, 
		                                _cod_oblig }));
					// The check was done above, so the final comparison is made to match.
					endDate = _scadentaFormatDeclaratie;
					break;

				} // switch (scadenta tip)
				
				// Fires only for the single-date cases (types 1, 3, 4, 6, 7, 9 and 10). All other
				// cases already set endDate equal to the declared date.
				if (!endDate.equals(_scadentaFormatDeclaratie))
				_validator.addError(
	                    1, "R15", "", 
	                    _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ pt. cod obligatie @2@", new Object[] { 
	                            _scadentaFormatDeclaratie, 
	                            endDate, 
	                            _cod_oblig }));

					
			}
		    } // statusTable gasit
		
			// R16 runs whenever the code read OK, even if the status lookup failed, but it needs a
			// valid payment number and a valid declaration month and year.
			if (_nr_evid_ok == true && declaratie._luna_ok == true &&  declaratie._an_ok == true) {
				// R16 : nr. de evidenta (corespondent cod_oblig) 
				if (_nr_evid.length() != 23) {
					// Every positional check below assumes exactly 23 characters, so a wrong
					// length reports this single error instead.
					_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) trebuie sa aibe lungimea de 23 caractere", 
							new Object[] { _nr_evid }));
				} else {
				// verificare pozitii fixe
				if ((_nr_evid.substring(0, 2) + _nr_evid.substring(5, 7) + 
					 _nr_evid.substring(17, 21)).equals("10010000") == false)
						_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - pozitii fixe eronate", 
								new Object[] { _nr_evid }));
				// Characters 2–4 must be the obligation code. Characters 7–10 are then compared
				// with the reporting month and the last two digits of the year.
				if (Integer.parseInt(_nr_evid.substring(2, 5)) != _cod_oblig_f) 
						_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - cod obligatie (pozitiile 3-5) nu concorda cod_oblig (@1@)", 
								new Object[] { _nr_evid, _cod_oblig }));
						// verificare perioada de raportare: mmaa
				if (_nr_evid.substring(7, 11).equals((declaratie._luna_f < 10 ? "0":"") + 
							Long.toString(declaratie._luna_f) + declaratie._an.substring(2)) == false)
								_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - perioada raportare eronata", 
										new Object[] { _nr_evid }));
						// verificare scadenta: zzllaa
				if (_scadenta_ok != false) {
					// Builds ddMMyy from the yyyy-MM-dd text, so "2018-04-25" becomes "250418",
					// which must sit at characters 11–16.
					String terminDate = _scadentaFormatSort.substring(8) + 
					_scadentaFormatSort.substring(5, 7) +
					_scadentaFormatSort.substring(2, 4);
					if (_nr_evid.substring(11, 17).equals(terminDate) == false) 
						_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - scadenta platii eronata", 
								new Object[] { _nr_evid }));	
				}
				// cifra de control: suma primelor 21 de cifre = ultimele 2 cifre
				char nrB[] = _validator.getBinaryValues(_nr_evid);
				// A long accumulator holds the sum of 21 character values.
				long nrC = 0;
				for (int nri = 0; nri < 21; nri++)  
					nrC += nrB[nri];
				// The last two elements read as a two-digit number must equal that sum; for
				// example a sum of 37 needs the final characters to give 3 and 7.
				if (nrC != (nrB[21]*10 + nrB[22]))
				 _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", 
						 _validator.fillParams("nr_evid (@0@) - cifra control eronata", 
						new Object[] { _nr_evid }));
			  }
			} // R16
			// R17-20 : corespondenta sume dat-ded etc. in functie de modelul din statusTable
			switch (tmpS._mode) {
			// Model 1 needs suma_plata equal to suma_dat with no deduction or remainder. For
			// example, dat 500 with plata 500 passes, while plata 400 fails.
			case 1 :
				// cf. model 1 --- suma_plata = suma_dat si suma_ded = 0, suma_rest = 0
				if ((_suma_ded_f > 0 || _suma_rest_f > 0) || (_suma_plata_f != _suma_dat_f)) { 
					// The '#' in the message is part of the text passed to fillParams; only @n@
					// markers are replaced.
					_validator.addError(1, "R17-20.1", "", _validator.fillParams("Cf. model 1# suma_plata (@0@) = suma_dat (@1@) iar suma_ded (@2@) si suma_rest (@3@) nu se completeaza", 
							new Object[] { _suma_plata, _suma_dat, _suma_ded, _suma_rest }));
				}
				// Each case ends with break so that only one model's rule applies.
				break;
				// cf. model 2 --- suma_ded, suma_plata, suma_rest = 0
			case 2 :
				// Model 2 allows only suma_dat, which is within the interval checked at read time.
				if (_suma_ded_f > 0 || _suma_rest_f > 0 || _suma_plata_f > 0) 
					_validator.addError(1, "R17-20.2", "", _validator.fillParams("Cf. model 2# suma_dat (@0@) >= 0 iar suma_ded (@1@), suma_plata (@2@) si suma_rest (@3@) nu se completeaza", 
							new Object[] { _suma_dat, _suma_ded, _suma_plata, _suma_rest }));
				// Only the matching model's message is raised for this obligation.
				break;
				// cf. model 3 --- fie doar suma_rest, fie suma_plata = suma_dat fara suma_ded
			case 3 :
				// Model 3 branches on the remainder: with a remainder, every other amount must be
				// zero.
				if (_suma_rest_f > 0) {  
					if (_suma_dat_f > 0 || _suma_ded_f > 0 || _suma_plata_f > 0) 
						_validator.addError(1, "R17-20.3.2", "", _validator.fillParams("Cf. model 3# daca suma_rest (@0@) > 0 atunci suma_dat (@1@), suma_ded (@2@) si suma_plata (@3@) nu se completeaza", 
								new Object[] { _suma_rest, _suma_dat, _suma_ded, _suma_plata }));
				}
				else
					if (_suma_rest_f == 0 && (_suma_ded_f > 0 || _suma_dat_f != _suma_plata_f)) 
						_validator.addError(1, "R17-20.3.1", "", _validator.fillParams("Cf. model 3# daca suma_rest (@0@) = 0 atunci suma_dat (@1@) = suma_plata (@2@) si suma_ded (@3@) nu se completeaza", 
								new Object[] { _suma_rest, _suma_dat, _suma_plata, _suma_ded }));
				// Without a remainder, suma_plata must equal suma_dat and there must be no
				// deduction; that is checked in the else branch above.
				break;
			// Model 4 allows no deduction, payment or remainder; suma_dat is not checked here.
			case 4 :
				if (_suma_ded_f > 0 || _suma_rest_f > 0 || _suma_plata_f > 0) 
					_validator.addError(1, "R17-20.4", "", _validator.fillParams("Cf. model 4# suma_ded (@0@), suma_plata (@1@) si suma_rest (@2@) nu se completeaza", 
							new Object[] { _suma_ded, _suma_plata, _suma_rest }));
				// Ends model 4 before model 5.
				break;					
			case 5 :
				// The payment is the positive difference, floored at zero: dat 100 and ded 150
				// needs plata 0, while dat 150 and ded 100 needs 50.
				if (_suma_plata_f != Math.max(_suma_dat_f - _suma_ded_f, 0))
					_validator.addError(1, "R17-20.5", "", _validator.fillParams("Cf. model 5# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@), 0)", 
							new Object[] { _suma_plata, _suma_dat, _suma_ded }));
				// Ends model 5 before model 6.
				break;
			case 6 :
				// Model 6 is model 5 plus the rule that suma_rest must be zero.
				if (_suma_rest_f > 0 || _suma_plata_f != Math.max(_suma_dat_f - _suma_ded_f, 0))
					_validator.addError(1, "R17-20.6", "", _validator.fillParams("Cf. model 6# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@), 0) si suma_rest (@3@) nu se completeaza", 
							new Object[] { _suma_plata, _suma_dat, _suma_ded, _suma_rest }));
				// Ends model 6 before model 7.
				break;
			case 7 :
				// Model 7 splits the difference by sign: dat 100 and ded 30 needs plata 70 and
				// rest 0, while dat 30 and ded 100 needs rest 70 and plata 0.
				if (_suma_dat_f >= _suma_ded_f) { 
					if (_suma_plata_f != (_suma_dat_f - _suma_ded_f) || _suma_rest_f != 0)
						_validator.addError(1, "R17-20.7", "", _validator.fillParams("Cf. model 7# daca suma_dat (@0@) >= suma_ded (@1@) atunci suma_plata (@2@) = suma_dat - suma_ded si suma_rest (@3@) = 0 " +
								"sau daca suma_ded > suma_dat atunci suma_rest = suma_ded - suma_dat si suma_plata = 0", 
								new Object[] { _suma_dat, _suma_ded, _suma_plata, _suma_rest }));
					// Both branches break, so a model value that matches no case simply raises
					// nothing.
					break;
				}
				else {
					// The deduction exceeds the amount owed, so the excess must appear as the
					// remainder.
					if (_suma_rest_f != (_suma_ded_f - _suma_dat_f) || _suma_plata_f != 0)
						_validator.addError(1, "R17-20.7", "", _validator.fillParams("Cf. model 7# daca suma_dat (@0@) >= suma_ded (@1@) atunci suma_plata (@2@) = suma_dat - suma_ded si suma_rest (@3@) = 0 " +
								"sau daca suma_ded > suma_dat atunci suma_rest = suma_ded - suma_dat si suma_plata = 0", 
								new Object[] { _suma_dat, _suma_ded, _suma_plata, _suma_rest }));
					// Closes model 7 for the deduction-exceeds-amount case.
					break;
				}
				
			} // mode switch
			
			
		} //_cod_oblig_ok

		// marcheaza sfarsitul codului specific validarii
		endValidation(idxTag);
	}

	// verificari ale tagului dupa citire (cota)
	public void aggregation(int idxTag)
	{
		// The parent declaration supplies the reporting year for the cota cutoff below.
		Declaratie100 declaratie = (Declaratie100)_parent;
		// cota se completeaza daca si numai daca cod_oblig = 121
		if (_cod_oblig_ok && _cota_ok)
		if ((_cod_oblig_f == 121 && _cota_f == 0) ||
			(_cod_oblig_f != 121 && _cota_f != 0)) {
			// Reached only when both the code and cota parsed OK: code 121 needs a non-zero cota
			// and every other code needs cota 0.
			_validator.addError(1, "R17", "", _validator.fillParams("Cota impozit pe veniturile microintreprinderilor (@0@) se completeaza daca si numai daca cod_oblig (@1@) = 121", 
					new Object[] { _cota, _cod_oblig }));
		}
		// cota 2 nu mai este admisa din 2017
		if (_cota_ok && _cota_f == 2 && declaratie._an_f >= 2017) {
			// Runs even if cod_oblig failed. Cota 2 is rejected for any reporting year from 2017
			// on.
			_validator.addError(1, "R17.1", "", _validator.fillParams("Cota impozit pe veniturile microintreprinderilor (@0@) nu mai este admisa incepand cu perioada de raportare 01.2017", 
					new Object[] { _cota }));
		}
	
	}
	
	// intializare membrii pregatiri in vederea lecturii tag-ului
    public void initialization()
	{ 
		// Must run before checkTag so that a reused object carries nothing from the previous tag.
		// Fields that checkTag sets only on some paths, such as _tip_oblig and the formatted
		// dates, would otherwise keep stale values.
		_cod_oblig = null;
		_cod_oblig_f = 0;
		_cod_oblig_ok = false; 
		_cod_bugetar = null; 
		_scadenta = null;
		_scadenta_f = null;
		_scadenta_ok = false;
		_tip_oblig = null;
		_nr_evid = null;
		_nr_evid_f = 0L;
		_nr_evid_ok = false;
		_suma_dat = null; 
		_suma_dat_f = 0L; 
		_suma_ded = null;
		_suma_ded_f = 0;
		_suma_plata = null;
		_suma_plata_f = 0;
		_suma_rest = null;
		_suma_rest_f = 0;
		_cota = null;
		_cota_f = 0;
		_cota_ok = false;
		// Strings are reset to "" rather than null, so compareTo can always call compareTo on the
		// sort date.
		_name = "";
		_scadentaFormatSort = "";
		_scadentaFormatDeclaratie = "";
	} 

	// comparare aleasa pentru sortare (SortedSet)
	public int compareTo(Object obj2)
	{
		// cod_oblig crescator, apoi scadenta (yyyy-MM-dd) lexicografic
		int retVal = (int)(this._cod_oblig_f - ((Obligatie)obj2)._cod_oblig_f);
		// Codes are compared first, so 102 against 103 gives -1. Equal codes fall through to the
		// yyyy-MM-dd strings, whose text order is date order, and an unparsed due date ("") sorts
		// first.
		if (retVal == 0)
			retVal = this._scadentaFormatSort.compareTo(((Obligatie)obj2)._scadentaFormatSort); 
		// A zero result for equal code and due date means a SortedSet keeps only one of two such
		// obligations.
		return retVal;
	}
	
}
