/*
 * Validates one obligation row of a Declaratie100 and checks it against the reporting period and
 * the lookup tables held in _params. checkTag reads each attribute through the shared validator
 * and copies its parsed value and OK flag into fields. It adds the row's amounts to totals on the
 * parent, then checks activity period, status table, reporting frequency, budget code, due date,
 * the 23-character nr_evid and the amount pattern for the row's mode. aggregation checks cota,
 * initialization resets every field, and compareTo orders rows by code and then by due date.
 */
package oblaro.v4;

import oblaro.Parameters;

import dec.DECConst;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Holds one obligation row; compareTo lets rows be sorted by cod_oblig and then by due date.
 */
public class Obligatie extends DataObjectRoot implements Comparable {

	public static final int TAG_COUNT = 1;
	/**
	 * Both formats are static, so every instance shares them; yyyy-MM-dd output sorts
	 * chronologically as plain text, and dd.MM.yyyy matches the due dates built in checkTag.
	 */
	static SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	static SimpleDateFormat _dateFormatDotted = new SimpleDateFormat("dd.MM.yyyy");
	final String _idMask = "cod_oblig=@0@ scadenta=@1@";
	String _tip_oblig;
	String _cod_oblig;
	/**
	 * Each attribute uses the same pattern: the raw String, a parsed value with suffix _f, and
	 * where kept, an _ok flag copied from the validator right after parsing.
	 */
	long _cod_oblig_f;
	boolean _cod_oblig_ok;
	String _cod_bugetar;
	String _scadenta;
	Date _scadenta_f;
	boolean _scadenta_ok;
	String _nr_evid;
	long _nr_evid_f;
	boolean _nr_evid_ok;
	String _suma_dat;
	long _suma_dat_f;
	String _suma_ded;
	long _suma_ded_f;
	String _suma_plata;
	long _suma_plata_f;
	String _suma_rest;
	long _suma_rest_f;
	String _cota;
	long _cota_f;
	boolean _cota_ok;
	String _name;
	/**
	 * Empty unless scadenta parsed; compareTo uses this text form, and the nr_evid date check
	 * takes day, month and two-digit year from it.
	 */
	String _scadentaFormatSort;
	String _scadentaFormatDeclaratie;
	
	static {
		// Non-lenient parsing rejects out-of-range fields; in this class the formats are only used
		// to format dates.
		_dateFormat.setLenient(false);
		_dateFormatDotted.setLenient(false);
	}

	/**
	 * TAG_COUNT, which is 1, is passed up to DataObjectRoot.
	 */
	public Obligatie(ValidatorImpl validator, DataObjectRoot parent) {
		super(validator, parent, Obligatie.TAG_COUNT);
	}

	/**
	 * Validates the row in a fixed order; later checks rely on the _f and _ok values set earlier,
	 * and _parent must be a Declaratie100 or the cast throws ClassCastException.
	 */
	public void checkTag(int codes) {
		Declaratie100 d100 = (Declaratie100)_parent;
		
		long aux_an_f = 0;
		long aux_luna_f = 0;
		String scadentaCalc = null;
		Parameters.StatusTable statusTblObj = null;

		startValidation(codes);

		// Errors raised while cod_oblig and scadenta are read are held back and tied to the
		// identifying mask, so the row can be named in the messages.
		_validator.initDeferredError(_idMask);
		// cod_oblig
		_cod_oblig = _validator.nextAttributeInList(_params._listaCodOblig, "cod_oblig", 0, 1, 1);
		// The validator's _integerValue, _dateValue and _attributeOK fields are read right after
		// each call, before the next attribute is parsed.
		_cod_oblig_f = _validator._integerValue;
		_cod_oblig_ok = _validator._attributeOK;

		// scadenta
		_scadenta = _validator.nextAttribute("scadenta", 0, 3, 1);
		_scadenta_f = _validator._dateValue;
		_scadenta_ok = _validator._attributeOK;

		_validator.exitDeferredError(new Object[] { _cod_oblig, _scadenta });

		// cod_bugetar
		_cod_bugetar = _validator.nextAttribute("cod_bugetar", 10, 4, 1);

		// nr_evid
		_nr_evid = _validator.nextAttributeStringAsLong("nr_evid", 23, 1);
		_nr_evid_ok =_validator._attributeOK;

		// suma_dat
		_suma_dat = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_dat", 0, 1, 0);
		_suma_dat_f = _validator._integerValue;

		// suma_ded
		_suma_ded = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_ded", 0, 1, 0);
		_suma_ded_f = _validator._integerValue;

		// suma_plata
		_suma_plata = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_plata", 0, 1, 0);
		_suma_plata_f = _validator._integerValue;

		// suma_rest
		_suma_rest = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_rest", 0, 1, 0);
		_suma_rest_f = _validator._integerValue;

		// cota
		_cota = _validator.nextAttributeInList(_params._listaCote, "cota", 0, 1, 0);
		_cota_f = _validator._integerValue;
		_cota_ok = _validator._attributeOK;

		// special control
		if (_cod_oblig_f == 620) {
			// Plain assignment, so if several rows carry code 620 the last one processed sets
			// suma620; e_620 is only ever set to 1 here and never cleared.
			d100.suma620 = _suma_dat_f;
			if (_suma_dat_f > 0) {
				d100.e_620 = 1;
			}
		}

		// aggregate
		d100._sumaControl += _suma_dat_f + _suma_ded_f + _suma_plata_f + _suma_rest_f;

		// complex data formatting
		if (_scadenta_ok) {
			// The control sum just above adds all four amounts for every row, even one that failed
			// validation; the two date strings below are filled only when scadenta parsed,
			// otherwise they keep the values from initialization.
			_scadentaFormatSort = _dateFormat.format(_scadenta_f);
			_scadentaFormatDeclaratie = _dateFormatDotted.format(_scadenta_f);
		}

		// controale
		if (_cod_oblig_ok) {
			// verific obligatiile
			Parameters.StatusTable obj = new Parameters.StatusTable();
			// Search key with _aux set to 0; the search only finds an entry with the same code,
			// and the loop below then picks the active one.
			Parameters.ObligatieIsActive activeObj = new Parameters.ObligatieIsActive();
			activeObj._codOblig = (int) _cod_oblig_f;
			activeObj._aux = 0;
			// _obligActiveTable must be sorted consistently with ObligatieIsActive's ordering for
			// this search. If the code is absent (k < 0), no error is raised and auxY stays 0.
			int k = Arrays.binarySearch(_params._obligActiveTable, activeObj);
			// Stays 0 when the code is absent from the active table or no entry covers the period,
			// and in that state the status lookup below uses auxY 0.
			int auxY = 0;
			if (k >= 0) {
				// cauta intrarea activa pentru perioada de raportare
				while (k < _params._obligActiveTable.length) {
					activeObj = _params._obligActiveTable[k];
					// Skips entries with the same code whose start/end year-month range leaves out
					// the declaration's period; for example, a period of month 3 with an entry
					// ending at month 2 of that year moves k forward.
					if (activeObj._codOblig == (int) _cod_oblig_f
						&& ((d100._an_f < activeObj._startYear || (d100._an_f == activeObj._startYear && d100._luna_f < activeObj._startMonth))
						|| (d100._an_f > activeObj._endYear || (d100._an_f == activeObj._endYear && d100._luna_f > activeObj._endMonth)))) {
						k++;
						continue;
					}
					break;
				}
				// The scan stops on the first entry that covers the period or on a different code;
				// only the first case gives a usable auxY, and the second raises R13.1.
				if (k < _params._obligActiveTable.length && activeObj._codOblig == (int) _cod_oblig_f) {
					auxY = _params._obligActiveTable[k]._auxY;
				} else {
					_validator.addError(1, "R13.1", "",
							_validator.fillParams("cod obligatie (@0@) nu poate fi folosit pentru perioada @1@.@2@",
									new Object[] { _cod_oblig, d100._luna, d100._an }));
				}
			}

			obj._codOblig = (int) _cod_oblig_f;
			obj._auxY = auxY;
			statusTblObj = obj;
			
			// The status table must be sorted by code and auxY for this search; if the key is
			// missing the error is raised, statusTblObj stays the bare key, and only the amount
			// checks still run.
			k = Arrays.binarySearch(_params._statusTable, obj);
			if (k < 0) {
				_validator.addError(3, "eroare interna", "",
						_validator.fillParams("cod obligatie (@0@) negasit in tabela statusTable", new Object[] { _cod_oblig }));
			} else {
				
				statusTblObj = _params._statusTable[k]; 
				
				_name = statusTblObj._name;
				
				// completeaza total_oblig_1 si total_oblig_2
				int kContUnic = Arrays.binarySearch(_params._contUnic, _cod_oblig_f);
				// Codes found in _contUnic count toward _total_oblig_1 and tip "1", all others
				// toward _total_oblig_2 and tip "2"; _contUnic must be sorted for binarySearch.
				if (kContUnic >= 0) {
					d100._total_oblig_1 += _suma_plata_f;
					_tip_oblig = "1";
				} else {
					d100._total_oblig_2 += _suma_plata_f;
					_tip_oblig = "2";
				}
				
				// verifica perioada de raportare
				boolean bValidPeriod = d100._d_dizolv_f == 0 ||
						Arrays.binarySearch(_params._exceptiiPerioadaDizolv, (int) _cod_oblig_f) < 0;
				
				// T = raportare trimestriala, S = raportare semestriala
				if (bValidPeriod) {
					// The frequency checks run unless the declaration has a nonzero _d_dizolv_f
					// and the code is in _exceptiiPerioadaDizolv; for "T", month 7 gives 7 % 3 = 1
					// and raises R13.
					if (statusTblObj._period.equals("T") && d100._luna_f % 3 != 0) {
						_validator.addError(
								1,
								"R13",
								"",
								_validator.fillParams(
										"cod obligatie (@0@) necesita raportare trimestriala si luna (@1@) trebuie sa fie 3, 6, 9 sau 12",
										new Object[] { _cod_oblig, d100._luna }));
					}
					
					// For 2017 the semestrial rule moves to the block below so that code 130 can
					// have its own exception.
					if (statusTblObj._period.equals("S") && d100._luna_f % 6 != 0 && d100._an_f != 2017) {
						_validator.addError(
								1,
								"R13",
								"",
								_validator.fillParams(
										"cod obligatie (@0@) necesita raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12",
										new Object[] { _cod_oblig, d100._luna }));
					}
					
					if (d100._an_f == 2017) {
						// pentru 2017, cod obligatie 130 se poate raporta si pentru luna 7
						if (statusTblObj._period.equals("S") && d100._luna_f % 6 != 0 && _cod_oblig_f != 130) {
							_validator.addError(
									1,
									"R13",
									"",
									_validator.fillParams(
											"cod obligatie (@0@) necesita raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12",
											new Object[] { _cod_oblig, d100._luna }));
						}
						
			        	// In 2017 code 130 accepts months 6, 7 or 12; for example, month 9 is
			        	// rejected here.
			        	if (statusTblObj._period.equals("S") && d100._luna_f != 7 && d100._luna_f != 6 &&
			            		d100._luna_f != 12 && _cod_oblig_f == 130) {
							_validator.addError(
									1,
									"R13",
									"",
									_validator.fillParams(
											"cod obligatie (@0@) necesita luna de raportare = 7 pt an = 2017 "
											+ "sau raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12 ",
											new Object[] { _cod_oblig, d100._luna }));
			        	}
						
					}
				}

				// verifica cod_bugetar
				if (!statusTblObj._codBugetar.equals("X")) {
					// The budget code is compared after removing X and x, and a table value of "X"
					// skips the check; for table values 5502 and 20470101 an entered 5503 is also
					// accepted (R14a).
					if (!statusTblObj._codBugetar.equals(_cod_bugetar.replaceAll("X", "").replaceAll("x", ""))
							&& !"5503".equals(_cod_bugetar.replaceAll("X", "").replaceAll("x", ""))
							&& (statusTblObj._codBugetar.equals("5502") || statusTblObj._codBugetar.equals("20470101"))) {
						_validator.addError(1, "R14a", "",
								_validator.fillParams("cod bugetar (@0@) trebuie sa fie = @1@ pt. acest cod_oblig",
										new Object[] { _cod_bugetar, statusTblObj._codBugetar }));
					}
					// For any other table value only an exact match after removing the X marks
					// passes (R14b).
					if (!statusTblObj._codBugetar.equals(_cod_bugetar.replaceAll("X", "").replaceAll("x", ""))
							&& (!statusTblObj._codBugetar.equals("5502") && !statusTblObj._codBugetar.equals("20470101"))) {
						_validator.addError(1, "R14b", "",
								_validator.fillParams("cod bugetar (@0@) trebuie sa fie = @1@ pt. acest cod_oblig",
										new Object[] { _cod_bugetar, statusTblObj._codBugetar }));
					}
				}
				
				// codul de oblig 103 nu poate fi raportat pentru perioada 12-2012
				if (_cod_oblig_f == 103 && d100._an_f == 2012 && d100._luna_f == 12) {
					_validator.addError(1, "R15.1", "",
							_validator.fillParams("cod obligatie = @0@ nu poate fi folosit pt. perioada 12.2012", new Object[] { _cod_oblig }));
				}

				// verific data scadenta
				if (_scadenta_ok && d100._luna_ok && d100._an_ok) {
					// Working copies, so the month and year roll-over below never change the
					// declaration's own values.
					aux_an_f = d100._an_f;
					aux_luna_f = d100._luna_f;
					
					// Each case builds the expected date as dd.MM.yyyy; cases that accept the
					// declared date set scadentaCalc to it after checking, so the comparison after
					// the switch passes for them.
					switch (statusTblObj._scadentaType) {
					
					case 1: 
						
						// scadenta: 25 a lunii urmatoare perioadei de raportare
						aux_luna_f++;
						// Roll-over, for example month 12 of year Y becomes month 1 of Y+1 and
						// gives "25.01.(Y+1)".
						if (aux_luna_f > 12) {
							aux_an_f++;
							aux_luna_f -= 12;
						}
						scadentaCalc = "25." + (aux_luna_f < 10 ? "0" : "") + Long.toString(aux_luna_f) + "." + Long.toString(aux_an_f);
						break;
					
					case 2: 
						
						// scadenta: 25 a lunii urmatoare sau orice data din luna de raportare
						aux_luna_f++;
						if (aux_luna_f > 12) {
							aux_an_f++;
							aux_luna_f -= 12;
						}
						String aux_scadenta11 = "25." + (aux_luna_f < 10 ? "0" : "") + Long.toString(aux_luna_f) + "." + Long.toString(aux_an_f);
						// Accepts the 25th of the next month, or any date whose MM part (substring
						// 3 to 5 of dd.MM.yyyy) equals the reporting month; the year of that date
						// is not compared.
						if (!aux_scadenta11.equals(_scadentaFormatDeclaratie)) {
							// Data de scadenta ori trebuie sa fie din luna raportarii ori din 
							// urmatoarea luna a raportarii
							if (d100._luna_f != Integer.parseInt(_scadentaFormatDeclaratie.substring(3, 5))) {
								_validator.addError(1, "R15", "",
										_validator.fillParams(
												"scadenta (@0@) ar fi trebuit sa fie @1@ sau orice data din luna @2@",
												new Object[] { _scadentaFormatDeclaratie, aux_scadenta11, d100._luna }), 0);
							}
						}
						scadentaCalc = _scadentaFormatDeclaratie;
						break;

					case 3: 
						
						// scadenta: 25 a lunii urmatoare; pentru luna 12 ramane 25 decembrie a aceluiasi an
						if (aux_luna_f != 12)
							aux_luna_f++;
						// There is no roll-over here, so month 12 gives "25.12.Y" in the same
						// year.
						scadentaCalc = "25." + (aux_luna_f < 10 ? "0" : "") + Long.toString(aux_luna_f) + "." + Long.toString(aux_an_f);
						break;

					case 4: 
						
						// scadenta: 25 a lunii urmatoare, dar cel tarziu 25 iunie a aceluiasi an
						if (aux_luna_f >= 6)
							aux_luna_f = 6;
						else
							aux_luna_f++;
						// Months 6 to 12 all give "25.06.Y"; month 3 gives "25.04.Y".
						scadentaCalc = "25." + (aux_luna_f < 10 ? "0" : "") + Long.toString(aux_luna_f) + "." + Long.toString(aux_an_f);
						break;

					case 5: 
						
						// Se completeaza cu data din declaratie
						scadentaCalc = _scadentaFormatDeclaratie;
						break;

					case 6: 
						
						// scadenta: 25 a celei de-a doua luni dupa perioada de raportare
						aux_luna_f += 2;
						// For example, month 11 plus 2 is 13, which becomes month 1 of Y+1.
						if (aux_luna_f > 12) {
							aux_an_f++;
							aux_luna_f -= 12;
						}
						scadentaCalc = "25." + (aux_luna_f < 10 ? "0" : "") + Long.toString(aux_luna_f) + "." + Long.toString(aux_an_f);
						break;

					case 7: 
						
						// scadenta: 25 a lunii urmatoare; pentru luna 12 devine 25 martie a anului urmator
						aux_luna_f++;
						if (aux_luna_f > 12) {
							aux_an_f++;
							// Subtracting 10 instead of 12 sends month 12 (13 after the increment)
							// to month 3 of Y+1, giving "25.03.(Y+1)".
							aux_luna_f -= 10;
						}
						scadentaCalc = "25." + (aux_luna_f < 10 ? "0" : "") + Long.toString(aux_luna_f) + "." + Long.toString(aux_an_f);
						break;

					case 8: 
						
						// scadenta: orice data; pentru luna 12 trebuie sa fie 25 ianuarie sau 25 martie a anului urmator
						aux_luna_f++;
						if (aux_luna_f > 12) {
							aux_an_f++;
							aux_luna_f -= 12;
						}
						String aux_scadenta = "25." + (aux_luna_f < 10 ? "0" : "") + Long.toString(aux_luna_f) + "." + Long.toString(aux_an_f);
						// Only month 12 is restricted: a date other than "25.01.(Y+1)" must then
						// equal "25.03.(Y+1)"; every other month accepts any date.
						if (!aux_scadenta.equals(_scadentaFormatDeclaratie) && d100._luna_f == 12) {
							aux_luna_f += 2;
							aux_scadenta11 = "25." + (aux_luna_f < 10 ? "0" : "") + Long.toString(aux_luna_f) + "." + Long.toString(aux_an_f);
							if (!aux_scadenta11.equals(_scadentaFormatDeclaratie)) {
								_validator.addError(1, "R15", "",
										_validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@",
												new Object[] { _scadentaFormatDeclaratie, aux_scadenta, aux_scadenta11, _cod_oblig }));
							}
						}
						scadentaCalc = _scadentaFormatDeclaratie;
						break;

					case 9: 
						
						// Se completeaza in mod automat cu 28 sau 29 iulie
						String aux_scadenta1 = "29";
						// Years divisible by 4 give the 28th of July and all others the 29th.
						if (aux_an_f % 4 == 0) {
							aux_scadenta1 = "28";
						}
						scadentaCalc = aux_scadenta1 + ".07." + Long.toString(aux_an_f);
						break;

					case 10: 
						
						// Se completeaza in mod automat cu data de 25 mai
						scadentaCalc = "25.05." + Long.toString(aux_an_f);
						break;

					case 11: 
						
						// scadenta: 25 a lunii de raportare sau 25 a lunii urmatoare
						String aux_scadenta111 = "25." + (aux_luna_f < 10 ? "0" : "") + Long.toString(aux_luna_f) + "." + Long.toString(aux_an_f);
						// The first candidate is already built from the reporting month, for
						// example month 12 of Y gives "25.12.Y" and then "25.01.(Y+1)".
						aux_luna_f++;
						if (aux_luna_f > 12) {
							aux_an_f++;
							aux_luna_f -= 12;
						}
						String aux_scadenta112 = "25." + (aux_luna_f < 10 ? "0" : "") + Long.toString(aux_luna_f) + "." + Long.toString(aux_an_f);
						if (!aux_scadenta112.equals(_scadentaFormatDeclaratie) && !aux_scadenta111.equals(_scadentaFormatDeclaratie)) {
							_validator.addError(1, "R15", "",
									_validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@",
											new Object[] { _scadentaFormatDeclaratie, aux_scadenta112, aux_scadenta111, _cod_oblig }));
						}
						scadentaCalc = _scadentaFormatDeclaratie;
						break;

					case 12: 
						
						// scadenta: 25 a lunii de raportare + 2 sau 25 a lunii de raportare + 4
						aux_luna_f += 2;
						// Two candidates two months apart, for example month 11 of Y gives
						// "25.01.(Y+1)" and then "25.03.(Y+1)".
						if (aux_luna_f > 12) {
							aux_an_f++;
							aux_luna_f -= 12;
						}
						String aux_scadenta121 = "25." + (aux_luna_f < 10 ? "0" : "") + Long.toString(aux_luna_f) + "." + Long.toString(aux_an_f);
						aux_luna_f += 2;
						if (aux_luna_f > 12) {
							aux_an_f++;
							aux_luna_f -= 12;
						}
						String aux_scadenta122 = "25." + (aux_luna_f < 10 ? "0" : "") + Long.toString(aux_luna_f) + "." + Long.toString(aux_an_f);
						if (!aux_scadenta122.equals(_scadentaFormatDeclaratie) && !aux_scadenta121.equals(_scadentaFormatDeclaratie)) {
							_validator.addError(1, "R15", "",
									_validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@",
											new Object[] { _scadentaFormatDeclaratie, aux_scadenta122, aux_scadenta121, _cod_oblig }));
						}
						scadentaCalc = _scadentaFormatDeclaratie;
						break;

					}

					// This only fails for the fixed-date cases 1, 3, 4, 6, 7, 9 and 10.
					if (!scadentaCalc.equals(_scadentaFormatDeclaratie)) {
						_validator.addError(1, "R15", "", _validator.fillParams(
								"scadenta (@0@) ar fi trebuit sa fie @1@ pt. cod obligatie @2@", new Object[] {
										_scadentaFormatDeclaratie, scadentaCalc, _cod_oblig }));
					}
				}
			}

			// verifica nr_evid
			if (_nr_evid_ok && d100._luna_ok && d100._an_ok) {
				
				// The layout checks below use fixed positions: 0-1, 5-6 and 17-20 hold fixed
				// characters, 2-4 the code, 7-10 month and two-digit year, 11-16 the due date as
				// ddMMyy, and 21-22 the two-digit control value.
				if (_nr_evid.length() != 23) {
					_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat",
							_validator.fillParams("nr_evid (@0@) trebuie sa aibe lungimea de 23 caractere",
									new Object[] { _nr_evid }));
				} else {

					// fixed contain
					if (!(_nr_evid.substring(0, 2) + _nr_evid.substring(5, 7) + _nr_evid.substring(17, 21))
							.equals("10010000")) {
						// The three fixed slices are joined and compared as one eight-character
						// string.
						_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat",
								_validator.fillParams("nr_evid (@0@) - pozitii fixe eronate",
										new Object[] { _nr_evid }));
					}

					// cod obligatie
					if (Integer.parseInt(_nr_evid.substring(2, 5)) != _cod_oblig_f) {
						// Integer.parseInt throws NumberFormatException if positions 2-4 are not
						// digits.
						_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat",
								_validator.fillParams("nr_evid (@0@) - cod obligatie (pozitiile 3-5) nu concorda cod_oblig (@1@)",
										new Object[] { _nr_evid, _cod_oblig }));
					}
					
					// perioada raportare (LLAA)
					if (!_nr_evid.substring(7, 11).equals((d100._luna_f < 10 ? "0" : "") + Long.toString(d100._luna_f)
							+ d100._an.substring(2))) {
						// Expects a two-digit month then the last two characters of _an, for
						// example month 3 gives "03" followed by two year digits.
						_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat",
								_validator.fillParams("nr_evid (@0@) - perioada raportare eronata",
										new Object[] { _nr_evid }));
					}
					
					// data scadenta (ZZLLAA)
					if (_scadenta_ok) {
						// Rebuilds ddMMyy from the yyyy-MM-dd text: characters 8 onward are the
						// day, 5-6 the month and 2-3 the last two year digits.
						String scadentaNrEvid = _scadentaFormatSort.substring(8) + _scadentaFormatSort.substring(5, 7)
								+ _scadentaFormatSort.substring(2, 4);
						if (!_nr_evid.substring(11, 17).equals(scadentaNrEvid)) {
							_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat",
									_validator.fillParams("nr_evid (@0@) - scadenta platii eronata",
											new Object[] { _nr_evid }));
						}
					}

					// cif control
					char[] nrEvidBinaryValue = _validator.getBinaryValues(_nr_evid);
					long suma = 0;
					long controlDigit = 0;
					for (int i = 0; i < 21; i++) {
						suma += nrEvidBinaryValue[i] * 1;
					}
					controlDigit = (nrEvidBinaryValue[21]) * 10 + (nrEvidBinaryValue[22]);
					if (suma != controlDigit) {
						_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat",
								_validator.fillParams("nr_evid (@0@) - cifra control eronata", new Object[] { _nr_evid }));
					}
				}
			}

			// verifica sumele conform modelului de completare
			switch (statusTblObj._mode) {

			// The mode comes from statusTblObj, which is the bare search key when the status
			// lookup failed; model 1 needs suma_plata equal to suma_dat with no deduction or rest.
			case 1:
				if (_suma_ded_f > 0 || _suma_rest_f > 0 || _suma_plata_f != _suma_dat_f) {
					_validator.addError(
							1,
							"R17-20.1",
							"",
							_validator.fillParams(
									"Cf. model 1# suma_plata (@0@) = suma_dat (@1@) iar suma_ded (@2@) si"
											+ " suma_rest (@3@) nu se completeaza",
									new Object[] { _suma_plata, _suma_dat, _suma_ded, _suma_rest }));
				}
				break;
			case 2:
				if (_suma_ded_f > 0 || _suma_rest_f > 0 || _suma_plata_f > 0) {
					_validator.addError(
							1,
							"R17-20.2",
							"",
							_validator.fillParams(
									"Cf. model 2# suma_dat (@0@) >= 0 iar suma_ded (@1@), suma_plata (@2@) si"
											+ " suma_rest (@3@) nu se completeaza",
									new Object[] { _suma_dat, _suma_ded, _suma_plata, _suma_rest }));
				}
				break;
			case 3:
				if (_suma_rest_f > 0
						&& (_suma_dat_f > 0 || _suma_ded_f > 0 || _suma_plata_f > 0)) {
					_validator.addError(
							1,
							"R17-20.3.2",
							"",
							_validator.fillParams(
									"Cf. model 3# daca suma_rest (@0@) > 0 atunci suma_dat (@1@), suma_ded (@2@) si"
											+ " suma_plata (@3@) nu se completeaza",
									new Object[] { _suma_rest, _suma_dat, _suma_ded, _suma_plata }));
				} else if (_suma_rest_f == 0
						&& (_suma_ded_f > 0 || _suma_dat_f != _suma_plata_f)) {
					_validator.addError(
							1,
							"R17-20.3.1",
							"",
							_validator.fillParams(
									"Cf. model 3# daca suma_rest (@0@) = 0 atunci suma_dat (@1@) = suma_plata (@2@) si"
											+ " suma_ded (@3@) nu se completeaza",
									new Object[] { _suma_rest, _suma_dat, _suma_plata, _suma_ded }));
				}
				break;
			case 4:
				if (_suma_ded_f > 0 || _suma_rest_f > 0 || _suma_plata_f > 0) {
					_validator
							.addError(1, "R17-20.4", "", _validator.fillParams(
									"Cf. model 4# suma_ded (@0@), suma_plata (@1@) si suma_rest (@2@) nu se completeaza",
									new Object[] { _suma_ded, _suma_plata, _suma_rest }));
				}
				break;
			case 5:
				// For example, dat 100 and ded 30 need plata 70, while dat 30 and ded 100 need
				// plata 0.
				if (_suma_plata_f != Math.max(_suma_dat_f - _suma_ded_f, 0)) {
					_validator
							.addError(1, "R17-20.5", "", _validator.fillParams(
									"Cf. model 5# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@), 0)",
									new Object[] { _suma_plata, _suma_dat, _suma_ded }));
				}
				break;
			case 6:
				if (_suma_rest_f > 0 || _suma_plata_f != Math.max(_suma_dat_f - _suma_ded_f, 0)) {
					_validator
							.addError(
									1,
									"R17-20.6",
									"",
									_validator
											.fillParams(
													"Cf. model 6# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@), 0)"
															+ " si suma_rest (@3@) nu se completeaza",
													new Object[] { _suma_plata, _suma_dat, _suma_ded, _suma_rest }));
				}
				break;
			case 7:
				// When dat is at least ded, plata must be the difference and rest 0; otherwise,
				// for example dat 30 and ded 100, rest must be 70 and plata 0.
				if (_suma_dat_f >= _suma_ded_f && (_suma_plata_f != _suma_dat_f - _suma_ded_f || _suma_rest_f != 0)
						|| _suma_dat_f < _suma_ded_f && (_suma_rest_f != _suma_ded_f - _suma_dat_f || _suma_plata_f != 0)) {
					_validator
							.addError(
									1,
									"R17-20.7",
									"",
									_validator
											.fillParams(
													"Cf. model 7# daca suma_dat (@0@) >= suma_ded (@1@)"
															+ " atunci suma_plata (@2@) = suma_dat - suma_ded si suma_rest"
															+ " (@3@) = 0 sau daca suma_ded > suma_dat atunci suma_rest ="
															+ " suma_ded - suma_dat si suma_plata = 0",
													new Object[] { _suma_dat, _suma_ded, _suma_plata, _suma_rest }));
				}
				break;
			}	

		}
		// Called on every path, including when cod_oblig failed, so it pairs with startValidation.
		endValidation(codes);
	}

	/**
	 * Checks run after parsing; both depend on the _ok flags, and R17.1 also reads the parent's
	 * year.
	 */
	public void aggregation(int codes) {
		Declaratie100 d100 = (Declaratie100) _parent;

		// Cota must be nonzero exactly when the code is 121; code 121 with cota 0 or any other
		// code with a nonzero cota raises R17.
		if (_cod_oblig_ok && _cota_ok && ((_cod_oblig_f == 121 && _cota_f == 0) || (_cod_oblig_f != 121 && _cota_f != 0))) {
			_validator.addError(1, "R17", "",
					_validator.fillParams("Cota impozit pe veniturile microintreprinderilor (@0@) se completeaza"
							+ " daca si numai daca cod_oblig (@1@) = 121", new Object[] { _cota, _cod_oblig }));
		}

		// Only cota value 2 is rejected, and only for years 2017 and later.
		if (_cota_ok && _cota_f == 2 && d100._an_f >= 2017) {
			_validator.addError(1, "R17.1", "",
					_validator.fillParams("Cota impozit pe veniturile microintreprinderilor (@0@) "
							+ "nu mai este admisa incepand cu perioada de raportare 01.2017", new Object[] { _cota }));			
		}
		
	}

	/**
	 * Resets every field so an instance can be reused for another row.
	 */
	public void initialization() {
		_tip_oblig = null;
		_cod_oblig = null;
		_cod_oblig_f = 0;
		_cod_oblig_ok = false;
		_cod_bugetar = null;
		_scadenta = null;
		_scadenta_f = null;
		_scadenta_ok = false;
		_nr_evid = null;
		_nr_evid_f = 0;
		_nr_evid_ok = false;
		_suma_dat = null;
		_suma_dat_f = 0;
		_suma_ded = null;
		_suma_ded_f = 0;
		_suma_plata = null;
		_suma_plata_f = 0;
		_suma_rest = null;
		_suma_rest_f = 0;
		_cota = null;
		_cota_f = 0;
		_cota_ok = false;
		
		// Set to empty strings rather than null, so compareTo and the string operations on these
		// fields never see null for a row whose date did not parse.
		_name = "";
		_scadentaFormatSort = "";
		_scadentaFormatDeclaratie = "";
	}

	public int compareTo(Object obj) {
		Obligatie obj2 = (Obligatie) obj;
		// The code difference is cast to int; a row with no valid date has an empty sort string,
		// so it sorts before dated rows with the same code.
		int result = (int) (_cod_oblig_f - obj2._cod_oblig_f);
		if (result == 0) {
			// Lexicographic order on yyyy-MM-dd text is the same as chronological order.
			result = _scadentaFormatSort.compareTo(obj2._scadentaFormatSort);
		}
		return result;
	}
}
