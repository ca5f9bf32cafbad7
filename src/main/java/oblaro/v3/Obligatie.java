/*
 * Validates one tax-obligation record of a declaration and feeds amounts and totals back into the
 * parent Declaratie100. checkTag reads the attributes through the shared validator in a fixed
 * order, checks them against parameter tables (active periods, status table, single-account codes,
 * dissolution exceptions) and against the parent's reporting month and year, and reports each
 * breach through addError. aggregation adds cross-field checks on the rate attribute,
 * initialization clears every field so the object can be reused for the next record, and compareTo
 * orders records by obligation code and then due date. The due-date and nr_evid rules run only
 * when the parent flags its month and year as valid.
 */
package oblaro.v3;

import oblaro.Parameters;

import dec.DECConst;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Instances sort by obligation code and then due date through compareTo; TAG_COUNT is passed to
 * the DataObjectRoot constructor.
 */
public class Obligatie extends DataObjectRoot implements Comparable {
	public static final int TAG_COUNT = 1;
	/**
	 * The yyyy-MM-dd text compares lexically in date order, which compareTo relies on; the dotted
	 * form is the one compared against the due dates built in checkTag.
	 */
	static SimpleDateFormat _dateFormat  = new SimpleDateFormat("yyyy-MM-dd");
	static SimpleDateFormat _dateFormatDotted = new SimpleDateFormat("dd.MM.yyyy");

	final String _idMask = "cod_oblig=@0@ scadenta=@1@";

	/**
	 * Set from the status table; both formatted due dates stay "" (from initialization) when
	 * scadenta did not parse.
	 */
	String  _name;
	String  _scadentaFormatSort;
	String  _scadentaFormatDeclaratie;
	
	/**
	 * Each attribute keeps its raw text, its parsed value in the matching _f field and, where
	 * rules need it, an _ok flag that later checks test before trusting the parsed value.
	 */
	String  _tip_oblig;
	String  _cod_oblig;
	long    _cod_oblig_f;
	boolean _cod_oblig_ok;
	String  _cod_bugetar;
	String  _scadenta;
	Date    _scadenta_f;
	boolean _scadenta_ok;
	String  _nr_evid;
	long    _nr_evid_f;
	boolean _nr_evid_ok;
	String  _suma_dat;
	long    _suma_dat_f;
	String  _suma_ded;
	long    _suma_ded_f;
	String  _suma_plata;
	long    _suma_plata_f;
	String  _suma_rest;
	long    _suma_rest_f;
	
	String  _cota;
	long    _cota_f;
	boolean _cota_ok;
	
	String  _suma_bonif;
	long    _suma_bonif_f;
	boolean _suma_bonif_ok;

	static {
		_dateFormat.setLenient(false);
		_dateFormatDotted.setLenient(false);
	}

	public Obligatie(ValidatorImpl validator, DataObjectRoot parent) {
		super(validator, parent, TAG_COUNT);
	}

	public void checkTag(int tag) {
		long i, month=0, year, monthStep, periodDateStart;
		String      periodDate = null;
		
		// The parent must be a Declaratie100, otherwise the cast throws ClassCastException.
		Declaratie100 declaratie = (Declaratie100) _parent;
				
		startValidation(tag);

		// Partial key validation 
		_validator.initDeferredError(_idMask );
		// Attributes are read in a fixed sequence; each parsed value and OK flag is copied from
		// the validator's shared fields right after the call that set it, so every copy must stay
		// directly after its own call.
		_cod_oblig  = _validator.nextAttributeInList(_params._listaCodOblig, "cod_oblig" , 0, 1, 1  );
		_cod_oblig_f= _validator._integerValue;
		_cod_oblig_ok = _validator._attributeOK;
		_scadenta   = _validator.nextAttribute ( "scadenta"  ,  0, 3, 1);
		_scadenta_f = _validator._dateValue;    
		_scadenta_ok  = _validator._attributeOK;  
		_validator.exitDeferredError(new Object[] {_cod_oblig, _scadenta });
		
		// Attributes validation
		_cod_bugetar= _validator.nextAttribute         ( "cod_bugetar" , 10,    4, 1);
		_nr_evid    = _validator.nextAttributeStringAsLong("nr_evid"   , 23,     1);
		_nr_evid_ok  = _validator._attributeOK;
		_suma_dat   = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15  , "suma_dat"   ,  0, 1, 0);
		_suma_dat_f = _validator._integerValue;
		_suma_bonif  = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15  , "suma_bonif"   ,  0, 1, 0);
		_suma_bonif_f = _validator._integerValue;
		_suma_ded   = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15  , "suma_ded"   ,  0, 1, 0);
		_suma_ded_f = _validator._integerValue;
		_suma_plata = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15  , "suma_plata" ,  0, 1, 0);
		_suma_plata_f = _validator._integerValue;
		_suma_rest  = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15  , "suma_rest"  ,  0, 1, 0);
		_suma_rest_f = _validator._integerValue;
		
		_cota    = _validator.nextAttributeInList(_params._listaCote,"cota", 0, 1, 0 );
		_cota_f  = _validator._integerValue;
		_cota_ok  = _validator._attributeOK;
	
		// Update obligatie 620 values
		if ( _cod_oblig_f == 620) {
			declaratie.suma620       = _suma_dat_f;
			declaratie.obligatie620  = _suma_plata_f;
			if ( _suma_dat_f > 0)
				declaratie.e_620 = 1;
		}
		
		// This bonus check applies to every obligation code, even one that fails validation, based
		// only on the parent's year and month.
		if ( _suma_bonif_f > 0 && ((declaratie._an_f == 2020 && declaratie._luna_f >= 12) || (declaratie._an_f > 2020))) {
			_validator.addError(1, "Rbonif3", "", _validator.fillParams("suma_bonif(@0@) trebuie sa fie egal cu 0 incepand cu luna 06 an 2020", new Object[] {_suma_bonif}));
		}

		// Update calculated values
		declaratie._sumaControl += _suma_dat_f + _suma_ded_f + _suma_plata_f + _suma_rest_f+ _suma_bonif_f;

		// Both formatted dates are filled only for a parsed date; the later due-date and nr_evid
		// checks depend on them.
		if ( _scadenta_ok) {
			_scadentaFormatSort       = _dateFormat.format(_scadenta_f);
			_scadentaFormatDeclaratie = _dateFormatDotted.format(_scadenta_f);
		}
	
		if (_cod_oblig_ok) {
			// Valideaza daca cod obligatie este activ
			Parameters.StatusTable st = new Parameters.StatusTable();
			Parameters.ObligatieIsActive active = new Parameters.ObligatieIsActive();
			int auxY;
			active._codOblig = (int)_cod_oblig_f;
			active._aux = 0;
			// Searches for the code with _aux 0; a hit gives an index holding that code, and the
			// loop below scans forward from it.
			i = Arrays.binarySearch(_params._obligActiveTable, active);
			if (i >= 0) {
				// Obligatie existenta pt cod_oblig
				for (; i < _params._obligActiveTable.length; i++) {
					active = _params._obligActiveTable[(int)i];
					if(active._codOblig != (int)_cod_oblig_f ||
								(declaratie._an_f > active._startYear || ((declaratie._an_f == active._startYear) && declaratie._luna_f >= active._startMonth))  &&
								(declaratie._an_f < active._endYear || ((declaratie._an_f == active._endYear) && declaratie._luna_f <= active._endMonth))){
						break;
					}
				}
				// Reaching the end of the table or stopping on another code means no window
				// matched, so R13.1 is raised and auxY falls back to 0.
				if (i < _params._obligActiveTable.length && active._codOblig == (int)_cod_oblig_f) {
					auxY = _params._obligActiveTable[(int)i]._auxY;
				}
				else {
					_validator.addError(1, "R13.1", "", _validator.fillParams("cod obligatie (@0@) nu poate fi folosit pentru perioada @1@.@2@", new Object[] {_cod_oblig, declaratie._luna, declaratie._an }));
					auxY = 0;
				}
			}
			else {
				// A code absent from the active table is not an error here; it just uses auxY 0
				// for the status lookup.
				auxY = 0;
			}
		
			st._codOblig = (int)_cod_oblig_f;
			st._auxY = auxY;
			// The status table is keyed by code and auxY; a miss is an internal error and skips
			// every check in the else branch, while the nr_evid and payment-model checks below
			// still run with st left as the freshly built key object.
			i = Arrays.binarySearch(_params._statusTable, st);
			if (i < 0) {
				_validator.addError(3, 
	                     "eroare interna", 
	                     "", 
		                 _validator.fillParams("cod obligatie (@0@) negasit in tabela statusTable", new Object[] {_cod_oblig}));
			}
			else {
				st = _params._statusTable[(int)i];
				_name = st._name;
								
				// Sortare obligatie in contul unic / normal
				if (Arrays.binarySearch(_params._contUnic, _cod_oblig_f) >= 0) {
					declaratie._total_oblig_1 += _suma_plata_f; 
					_tip_oblig = "1";
				}
				else {
					declaratie._total_oblig_2 += _suma_plata_f;
					_tip_oblig = "2";
				}
									
				// Validare perioada de raportare
				if ((declaratie._d_dizolv_f == 0) || (Arrays.binarySearch(_params._exceptiiPerioadaDizolv, (int)_cod_oblig_f) < 0)){
					
					if (st._period.equals("T") && (declaratie._luna_f % 3) != 0) {
						_validator.addError(1, "R13", "", _validator.fillParams("cod obligatie (@0@) necesita raportare trimestriala si luna (@1@) trebuie sa fie 3, 6, 9 sau 12", new Object[] {_cod_oblig, declaratie._luna}));
					}
					if (st._period.equals("S") && (declaratie._luna_f % 6) != 0 && (declaratie._an_f != 2017L) ) {  // anul 2017 se valideaza separat
						_validator.addError(1, "R13", "", _validator.fillParams("cod obligatie (@0@) necesita raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12", new Object[] {_cod_oblig, declaratie._luna}));
					}
					if (declaratie._an_f == 2017L){
						if (st._period.equals("S") && (declaratie._luna_f % 6) != 0 && _cod_oblig_f !=130L)// exceptie pentru cod_oblig = 130
							_validator.addError(1, "R13", "", _validator.fillParams("cod obligatie (@0@) necesita raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12", new Object[] {_cod_oblig, declaratie._luna}));
						// In that year code 130 also accepts month 7, so month 7 passes while
						// month 5 raises R13.
						if (st._period.equals("S") && declaratie._luna_f != 7 && declaratie._luna_f != 6 && declaratie._luna_f != 12 && _cod_oblig_f ==130L)
							_validator.addError(1, "R13", "", _validator.fillParams("cod obligatie (@0@) necesita luna de raportare = 7 pt an = 2017 sau raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12 ", new Object[] {_cod_oblig, declaratie._luna}));						
					}
				}
				// Validare cod bugetar
				if (!st._codBugetar.equals("X")) {
					if ((!st._codBugetar.equals(_cod_bugetar.replaceAll("X", "").replaceAll("x", ""))) && (!"5503".equals(_cod_bugetar.replaceAll("X", "").replaceAll("x", "")))) {
						// For the two expected values listed here, "5503" is accepted as well;
						// R14b below covers every other expected value and accepts only an exact
						// match.
						if (st._codBugetar.equals("5502") || st._codBugetar.equals("20470101"))
							_validator.addError(1, "R14a",   "", _validator.fillParams("cod bugetar (@0@) trebuie sa fie = @1@ pt. acest cod_oblig", new Object[] {_cod_bugetar, st._codBugetar}), 0);
					}
					if ((!st._codBugetar.equals(_cod_bugetar.replaceAll("X", "").replaceAll("x", ""))) && (!st._codBugetar.equals("5502")) && (!st._codBugetar.equals("20470101"))) {
						_validator.addError(1, "R14b",   "", _validator.fillParams("cod bugetar (@0@) trebuie sa fie = @1@ pt. acest cod_oblig", new Object[] {_cod_bugetar, st._codBugetar}), 0);
					}
				}
				
				// A bonus is allowed only for codes 102, 103, 105 and 121.
				if (_cod_oblig_f != 102 && _cod_oblig_f != 103L && _cod_oblig_f != 105L && _cod_oblig_f != 121 && _suma_bonif_f > 0) {
					_validator.addError(1, "Rbonif", "", _validator.fillParams("suma_bonif > 0 daca si numai daca cod_oblig in (102,103,105,121)", new Object[] {}));
				}
				
				if (_cod_oblig_f == 103 && declaratie._an_f == 2012 && declaratie._luna_f == 12) {
					_validator.addError(1, "R15.1", "", _validator.fillParams("cod obligatie = @0@ nu poate fi folosit pt. perioada 12.2012", new Object[] {_cod_oblig}));
				}
				
				if ( _scadenta_ok && declaratie._luna_ok && declaratie._an_ok) {
				// Validare data scadenta
					monthStep    = declaratie._luna_f;
					month        = declaratie._luna_f;    // luna raportare
					year         = declaratie._an_f;
					// Every computed due date is day 25 of a month derived from the reporting
					// month, formatted dd.MM.yyyy so it can be compared as text with
					// _scadentaFormatDeclaratie.
					periodDateStart   = 25;
					switch(st._scadentaType) {
					// Due next month; reporting month 12 becomes 13, which rolls to 25.01 of the
					// next year; code 130 for one specific period moves three further months.
					case 1: // Lunar
						monthStep++;
						if (_cod_oblig_f == 130L && declaratie._luna_f == 6 && declaratie._an_f == 2020 ) {
							monthStep = monthStep + 3;
						}
						if ( monthStep > 12) {
							year+=1;
							monthStep -= 12;
						}
						periodDate = "" + periodDateStart + "." + (monthStep  < 10 ? "0":"") + Long.toString(monthStep) + "." + Long.toString(year);
						break;
					// Accepts either the next month's 25th or any day in the reporting month,
					// whose number is read from the dd.MM.yyyy text at positions 3-4.
					case 2:  // Declaratie + Lunar
						monthStep++;
						if ( monthStep > 12) {
							year+=1;
							monthStep -= 12;
						}
						periodDate=""+periodDateStart+"." + (monthStep  < 10 ? "0":"") + Long.toString(monthStep) + "." + Long.toString(year);
						if (! periodDate.equals(_scadentaFormatDeclaratie) && declaratie._luna_f != Integer.parseInt(_scadentaFormatDeclaratie.substring(3,5)))
							// Trebuie sa existe posibilitatea scadentei in aceeasi luna cu cea de raportare  
							_validator.addError(1, "R15", "", _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau orice data din luna @2@", new Object[] {_scadentaFormatDeclaratie, periodDate, declaratie._luna}), 0);
						// Cases that do their own check assign the declared date here, so the
						// final comparison after the switch always passes for them.
						periodDate=_scadentaFormatDeclaratie; // acceptata schimbarea datei
						break;
					// Due next month, except that December stays on 25.12 of the same year.
					case 3: // Trimestrial (lunar==12?12:lunar+1)
						if (month != 12)
							monthStep++;
						periodDate="" + periodDateStart + "." + (monthStep <10 ? "0":"") + Long.toString(monthStep) + "." + Long.toString(year);
						break;
					// Months 6 and later all map to 25.06 of the reporting year; earlier months
					// map to the next month.
					case 4: // 6 luni (lunar>=6?6:lunar+1)
						if (month >=6)
							monthStep=6;
						else
							monthStep++;
						periodDate="" + periodDateStart + "." + (monthStep  < 10 ? "0":"") + Long.toString(monthStep) + "." + Long.toString(year);
						break;
					case 5: // Declaratie
						// Any date is accepted for this type.
						periodDate=_scadentaFormatDeclaratie;
						break;
					// Due two months later; month 11 gives 13, which rolls to 25.01 of the next
					// year.
					case 6: // Lunar + 2
						monthStep += 2;
						if ( monthStep > 12) {
							year+=1;
							monthStep -= 12;
						}
						periodDate="" + periodDateStart + "." + (monthStep  < 10 ? "0":"") + Long.toString(monthStep) + "." + Long.toString(year);
						break;
					// Due next month; past December the month is reduced by 10, so month 12 gives
					// 25.03 of the next year.
					case 7: // Trimestial + 1
						monthStep++;
						if ( monthStep > 12) {
							year+=1;
							monthStep -= 10;
						}
						periodDate="" + periodDateStart + "." + (monthStep  < 10 ? "0":"") + Long.toString(monthStep) + "." + Long.toString(year);
						break;
					// Due next month; for December reporting, 25.03 of the next year (two months
					// after the rolled month 1) is accepted as well, and the error lists both
					// choices.
					case 8: // Lunar sau Decembrie + Lunar + 2
						monthStep++;
						if ( monthStep > 12) {
							year+=1;
							monthStep -= 12;
						}
						periodDate="" + periodDateStart + "." + (monthStep  < 10 ? "0":"") + Long.toString(monthStep) + "." + Long.toString(year);
						if (! periodDate.equals(_scadentaFormatDeclaratie) && declaratie._luna_f == 12L) {
						    // Decembrie + Lunar + 2 (Raportare 12)
							String monthlyDate = periodDate;
							periodDate="" + periodDateStart + "." + (monthStep + 2  < 10 ? "0":"") + Long.toString(monthStep + 2) + "." + Long.toString(year);
						  	if (! periodDate.equals(_scadentaFormatDeclaratie))
						  		_validator.addError(1, "R15", "", _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@", new Object[] {_scadentaFormatDeclaratie, monthlyDate,  periodDate,_cod_oblig}));
						}
						periodDate=_scadentaFormatDeclaratie; 
						break;
					case 9: // data 28.07. sau 29.07.
						// A fixed July date: the 28th when the reporting year divides by 4,
						// otherwise the 29th.
						periodDate = ((year % 4) == 0 ? "28":"29") + ".07." + Long.toString(year);
						break;
					case 10: // data 25.05.
						// A fixed date, 25.05 of the reporting year.
						periodDate = "25.05." + Long.toString(year);
						break;
					// Accepts the 25th of the reporting month or of the next month; month 12
					// allows 25.12 or 25.01 of the next year.
					case 11: // raportare semestriala: Aceeasi luna sau Lunar + 1
						String sameMonthDate = "" + periodDateStart + "." + (month  < 10 ? "0":"") + Long.toString(month) + "." + Long.toString(year);
						// Lunar + 1
						monthStep++;
						if ( monthStep > 12) {
							year+=1;
							monthStep -= 12;
						}
						periodDate=""+periodDateStart+"." + (monthStep  < 10 ? "0":"") + Long.toString(monthStep) + "." + Long.toString(year);
						if (! periodDate.equals(_scadentaFormatDeclaratie) && !sameMonthDate.equals(_scadentaFormatDeclaratie))
						  		_validator.addError(1, "R15", "", _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@", new Object[] {_scadentaFormatDeclaratie,  periodDate, sameMonthDate, _cod_oblig}));

						periodDate=_scadentaFormatDeclaratie; 
						break;
						
					// Accepts two or four months after the reporting month; month 11 allows 25.01
					// or 25.03 of the next year.
					case 12: // 2 Trimestre la rand
						// Lunar + 2
						monthStep +=2;
						if ( monthStep > 12) {
							year+=1;
							monthStep -= 12;
						}
						String firstQuarterDate=""+periodDateStart+"." + (monthStep  < 10 ? "0":"") + Long.toString(monthStep) + "." + Long.toString(year);

						// Lunar + 2
						monthStep +=2;
						if ( monthStep > 12) {
							year+=1;
							monthStep -= 12;
						}
						
						periodDate=""+periodDateStart+"." + (monthStep  < 10 ? "0":"") + Long.toString(monthStep) + "." + Long.toString(year);
						
						if (! periodDate.equals(_scadentaFormatDeclaratie) && !firstQuarterDate.equals(_scadentaFormatDeclaratie))
							_validator.addError(1, "R15", "", _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@", new Object[] {_scadentaFormatDeclaratie, periodDate, firstQuarterDate,_cod_oblig}));
						periodDate=_scadentaFormatDeclaratie;
						break;
						
					default:
						break;
								
					} // switch scadenta type
				
				
					// For the cases that compute a single date, the declared due date must equal
					// it exactly.
					if (! periodDate.equals(_scadentaFormatDeclaratie)) {
						_validator.addError(1, "R15", "",  _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ pt. cod obligatie @2@", new Object[] {_scadentaFormatDeclaratie, periodDate, _cod_oblig}));
					}
				} // validare perioada si data scadenta
			}
				
			// Validare nr_evid
			if (_nr_evid_ok && declaratie._luna_ok && declaratie._an_ok) {
				// Validare  lungime 
				if (_nr_evid.length() != 23 ) {
					_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) trebuie sa aibe lungimea de 23 caractere", new Object[] {_nr_evid}));
				}
				else {
					// Characters 0-1, 5-6 and 17-20 joined together must equal the fixed literal.
					if ( !(_nr_evid.substring(0,2) + _nr_evid.substring(5,7) + _nr_evid.substring(17,21)).equals("10010000")) {
						_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - pozitii fixe eronate", new Object[] {_nr_evid}));
					}
					// Characters 2-4, read as an integer, must equal the obligation code, so code
					// 103 needs "103" there.
					if ( Integer.parseInt(_nr_evid.substring(2,5)) != _cod_oblig_f ) {
						_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - cod obligatie (pozitiile 3-5) nu concorda cod_oblig (@1@)", new Object[] {_nr_evid, _cod_oblig}));
					}
					
					// Characters 7-10 must be the two-digit month followed by the year text from
					// its third character, e.g. month 3 of a four-digit year ending in 21 gives
					// "0321".
					if ( !_nr_evid.substring(7,11).equals((( declaratie._luna_f < 10) ? "0":"") +  Long.toString(declaratie._luna_f) + declaratie._an.substring(2))) {
						_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - perioada raportare eronata", new Object[] {_nr_evid}));
					}
					if (_scadenta_ok) {
						// Characters 11-16 must hold the due date as ddMMyy, taken from the
						// yyyy-MM-dd form: day from position 8, month from 5-6, year from 2-3.
						if ( !_nr_evid.substring(11,17).equals(_scadentaFormatSort.substring(8) + _scadentaFormatSort.substring(5, 7) + _scadentaFormatSort.substring(2,4))) {
							_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - scadenta platii eronata", new Object[] {_nr_evid}));
						}
					}
					
					// The values of the first 21 positions are summed and must equal value 21
					// times 10 plus value 22; a sum of 47 needs values 4 and 7 at the end.
					char  bitVal[] = _validator.getBinaryValues(_nr_evid);
					long s = 0;
					for (i=0; i <21; i++)
						s += (long) bitVal[(int)i];
					if (s != (bitVal[21] * 10 + bitVal[22] )) {
						_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - cifra control eronata", new Object[] {_nr_evid}));
					}
				}
			}
			
			// Model modalitate plata
			switch (st._mode) {
				case 1:
					if (_suma_ded_f > 0 || _suma_rest_f > 0 || _suma_plata_f != _suma_dat_f ) {
						_validator.addError(1, "R17-20.1", "", _validator.fillParams("Cf. model 1# suma_plata (@0@) = suma_dat (@1@) iar suma_ded (@2@) si suma_rest (@3@) nu se completeaza", new Object[] {_suma_plata, _suma_dat, _suma_ded, _suma_rest}));
					}
					break;

				case 2:
					if (_suma_ded_f > 0 || _suma_rest_f > 0 || _suma_plata_f > 0 ) {
						_validator.addError(1, "R17-20.2", "", _validator.fillParams("Cf. model 2# suma_dat (@0@) >= 0 iar suma_ded (@1@), suma_plata (@2@) si suma_rest (@3@) nu se completeaza", new Object[] {_suma_dat, _suma_ded, _suma_plata, _suma_rest}));
					}
					break;

				case 3:
					if (_suma_rest_f > 0 && ( _suma_dat_f > 0 || _suma_ded_f > 0 || _suma_plata_f > 0)) {
						_validator.addError(1, "R17-20.3.2", "", _validator.fillParams("Cf. model 3# daca suma_rest (@0@) > 0 atunci suma_dat (@1@), suma_ded (@2@) si suma_plata (@3@) nu se completeaza", new Object[] {_suma_rest, _suma_dat, _suma_ded, _suma_plata}));
					}
					else {
						if (_suma_rest_f == 0 && ( _suma_ded_f > 0 || _suma_dat_f != _suma_plata_f)) {
							_validator.addError(1, "R17-20.3.1", "", _validator.fillParams("Cf. model 3# daca suma_rest (@0@) = 0 atunci suma_dat (@1@) = suma_plata (@2@) si suma_ded (@3@) nu se completeaza", new Object[] {_suma_rest, _suma_dat, _suma_plata, _suma_ded}));
					}
					
					}
					
					break;
					
				case 4:
					if (_suma_ded_f > 0 || _suma_rest_f > 0 || _suma_plata_f > 0 ) {
						_validator.addError(1, "R17-20.4", "", _validator.fillParams("Cf. model 4# suma_ded (@0@), suma_plata (@1@) si suma_rest (@2@) nu se completeaza", new Object[] {_suma_ded, _suma_plata, _suma_rest}));
					}
					break;

				case 5:
					// Paid must be declared minus deducted floored at 0, e.g. 100 and 150 require
					// 0.
					if (_suma_plata_f != Math.max(_suma_dat_f  - _suma_ded_f, 0)) {
						_validator.addError(1, "R17-20.5", "", _validator.fillParams("Cf. model 5# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@), 0)", new Object[] {_suma_plata, _suma_dat, _suma_ded}));
					}
					break;
					
				case 6:
					if (_suma_rest_f > 0 ||_suma_plata_f != Math.max(_suma_dat_f  - _suma_ded_f, 0)) {
						_validator.addError(1, "R17-20.6", "", _validator.fillParams("Cf. model 6# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@), 0) si suma_rest (@3@) nu se completeaza", new Object[] {_suma_plata, _suma_dat, _suma_ded, _suma_rest}));
					}
					break;
					
				case 7:
					// Either paid is the surplus of declared over deducted with no remainder, or
					// the remainder is the surplus of deducted over declared with nothing paid.
					if (!((_suma_dat_f >= _suma_ded_f && _suma_plata_f == _suma_dat_f - _suma_ded_f && _suma_rest_f == 0) ||
						  (_suma_dat_f < _suma_ded_f && _suma_rest_f == _suma_ded_f - _suma_dat_f && _suma_plata_f == 0)
						 )
					   ) {
						_validator.addError(1, "R17-20.7", "", 
							_validator.fillParams("Cf. model 7# daca suma_dat (@0@) >= suma_ded (@1@) atunci suma_plata (@2@) = suma_dat - suma_ded si suma_rest (@3@) = 0 " +
									              "sau daca suma_ded > suma_dat atunci suma_rest = suma_ded - suma_dat si suma_plata = 0", 
							new Object[] {_suma_dat, _suma_ded, _suma_plata, _suma_rest}));
					}
					break;
					
				case 8:
					// Code 121 may carry a deduction and subtracts it from the paid amount; every
					// other code must have none.
					if ( (( _suma_ded_f > 0 || _suma_rest_f > 0 ||  _suma_plata_f != _suma_dat_f - _suma_bonif_f) && _cod_oblig_f != 121) ) {
						_validator.addError(1, "R17-20.1", "", _validator.fillParams("Cf. model 8# suma_plata (@0@) = suma_dat - suma_bonif (@1@) iar suma_ded (@2@) si suma_rest (@3@) nu se completeaza", new Object[] {_suma_plata, Long.toString(_suma_dat_f- _suma_bonif_f), _suma_ded, _suma_rest}));
						
					}
					
					if ( (( _suma_rest_f > 0 ||  _suma_plata_f != _suma_dat_f - _suma_bonif_f - _suma_ded_f) && _cod_oblig_f == 121) ) {
						_validator.addError(1, "R17-20.1", "", _validator.fillParams("Cf. model 8# suma_plata (@0@) = suma_dat - suma_bonif - suma_ded (@1@) iar suma_rest (@2@) nu se completeaza pt cod_oblig = 121", new Object[] {_suma_plata, Long.toString(_suma_dat_f- _suma_bonif_f - _suma_ded_f), _suma_rest}));
						
					}
					
					// The bonus may not exceed a tenth of the declared amount rounded half up;
					// declared 1234 allows at most 123 and declared 1235 allows 124.
					if (_suma_bonif_f > (Math.round((_suma_dat_f / 10.0) ))) {
						_validator.addError(1, "Rbonif2", "", _validator.fillParams("suma_bonif(@0@) nu poate depasi round(0.1 * suma_dat) (@1@)", new Object[] {_suma_bonif, Long.toString(Math.round((_suma_dat_f / 10.0)))}));
					}
					
					break;	
			}
		} // cod obligatie ok
	
		endValidation(tag);
	}	

	/**
	 * Runs after checkTag and reuses the values it stored; unlike the checks above, the code-121
	 * month rule here does not test _cod_oblig_ok.
	 */
	public void aggregation(int tag) {
		Declaratie100 declaratie = (Declaratie100)_parent;
		if (_cod_oblig_f == 121 && declaratie._luna_f != 3 && declaratie._luna_f != 6 && declaratie._luna_f != 9 && declaratie._luna_f != 12) {
			_validator.addError(1, "R121",   "", _validator.fillParams("impozitul pe veniturile microintreprinderilor se declara trimestrial ( luna in (3,6,9,12))",  new Object[] {_cota, _cod_oblig}));
		}
		
		// The rate must be non-zero exactly when the code is 121, and the check runs only when
		// both parsed.
		if (_cod_oblig_ok && _cota_ok && ((_cod_oblig_f == 121 && _cota_f == 0) || (_cod_oblig_f != 121 && _cota_f != 0))) {
			_validator.addError(1, "R17",   "", _validator.fillParams("Cota impozit pe veniturile microintreprinderilor (@0@) se completeaza daca si numai daca cod_oblig (@1@) = 121",  new Object[] {_cota, _cod_oblig}));
		}
		// Validare cota
		if ( _cota_ok && _cota_f == 2 && declaratie._an_f >= 2017) {
			_validator.addError(1, "R17.1", "", _validator.fillParams("Cota impozit pe veniturile microintreprinderilor (@0@) nu mai este admisa incepand cu perioada de raportare 01.2017", new Object[] {_cota}));
		}
	}
	
	/**
	 * Clears the parsed state before the next record; the formatted dates and name become ""
	 * rather than null, so compareTo and the string comparisons never see null when scadenta
	 * fails.
	 */
	public void initialization() {
		_tip_oblig   = null;
		_cod_oblig   = null;
		_cod_oblig_f = 0;
		_cod_oblig_ok= false;
		_cod_bugetar = null;
		_scadenta    = null;
		_scadenta_f  = null;
		_scadenta_ok = false;
		_nr_evid     = null;
		_nr_evid_f   = 0;
		_nr_evid_ok   = false;
		_suma_dat    = null;
		_suma_dat_f   = 0;
		_suma_bonif     = null;
		_suma_bonif_f   = 0;
		_suma_ded     = null;
		_suma_ded_f   = 0;
		_suma_plata  = null;
		_suma_plata_f = 0;
		_suma_rest   = null;
		_suma_rest_f = 0;
		_cota        = null;
		_cota_f      = 0;
		_cota_ok     = false;
		
		_name        = "";
		_scadentaFormatSort  = "";
		_scadentaFormatDeclaratie  = "";
	}

	public int compareTo(Object obj) {
		int v;
		// Codes are compared by the difference of their values cast to int; equal codes fall back
		// to comparing yyyy-MM-dd text, where a record without a parsed date ("") sorts first.
		v = (int)(_cod_oblig_f - ((Obligatie)obj)._cod_oblig_f);
		if (v==0) {
			v = _scadentaFormatSort.compareTo(((Obligatie)obj)._scadentaFormatSort);
		}
		return v;
	}
	
}
