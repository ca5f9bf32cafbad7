/*
 * Validates one obligation row of a parent Declaratie100. checkTag reads the row's attributes
 * through the shared validator in a fixed order and stores each raw string, its parsed value (_f)
 * and often a status flag (_ok). It then runs range and cross-field checks, an active-period
 * lookup, and a status-table lookup that drives the periodicity, budget-code, due-date and
 * payment-model rules, plus a structural check of nr_evid. Along the way it adds amounts to the
 * parent's control sum and to one of two parent payment totals. aggregation runs the cota rules
 * afterwards, and initialization clears the fields so an instance can be reused. compareTo orders
 * rows by code and then by the sortable due date that checkTag builds, so rows should go through
 * checkTag or initialization before sorting.
 */
package oblaro.v6;

import oblaro.Parameters;

import dec.DECConst;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class Obligatie extends DataObjectRoot implements Comparable
{
		public static final int TAG_COUNT = 1;

		// shared intermediate variables
		static SimpleDateFormat _dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
		/**
		 * Both static formatters are shared by every instance. In this class they only format
		 * _scadenta_f: as yyyy-MM-dd for sorting and the nr_evid checks, and as dd.MM.yyyy for
		 * comparison with the computed due-date strings.
		 */
		static SimpleDateFormat _dateFormatDotted = new SimpleDateFormat(
			"dd.MM.yyyy");
		static {
			_dateFormat.setLenient(false);
			_dateFormatDotted.setLenient(false);

		}

    final String _idMask = "cod_oblig=@0@ scadenta=@1@";

		/**
		 * Filled from the matching status-table entry; it keeps its previous value when that
		 * lookup fails.
		 */
		String _name;
		/**
		 * yyyy-MM-dd text compares lexicographically in chronological order, which compareTo
		 * relies on; its day, month and two-digit year parts are also cut out for the nr_evid
		 * check.
		 */
		String _scadentaFormatSort;
		/**
		 * Compared as text against expected due dates built as dd.MM.yyyy strings, so both sides
		 * must use two-digit day and month.
		 */
		String _scadentaFormatDeclaratie;

  	/**
  	 * Set to "1" when the code is in _contUnic and to "2" otherwise, matching the parent total
  	 * that the payment amount was added to.
  	 */
  	String _tip_oblig;
    // 1. string attribute "cod_oblig"
    String _cod_oblig;
    /**
     * Each _f field takes the validator's _integerValue or _dateValue straight after its attribute
     * call, and each _ok field takes _attributeOK; the _ok flags gate the later checks that need a
     * parsed value.
     */
    long _cod_oblig_f;
    boolean _cod_oblig_ok;

    // 2. string attribute "cod_bugetar"
    String _cod_bugetar;

    //3. date attribute "scadenta"
    String _scadenta;
    Date _scadenta_f;
    boolean _scadenta_ok;

    // 4. string attribute "nr_evid"
    String _nr_evid;
    long _nr_evid_f;
    boolean _nr_evid_ok;

    // 5. attribute "suma_dat"
    String _suma_dat;
    long _suma_dat_f;

    // 5. attribute "suma_redu"
    String _suma_redu;
    long _suma_redu_f;

    // 5. attribute "suma_bonif"
    String _suma_bonif;
    long _suma_bonif_f;
    boolean _suma_bonif_ok;

    // 6. optional attribute "suma_ded"
    String _suma_ded;
    long _suma_ded_f;

    // 7. one optional attribute "suma_plata"
    String _suma_plata;
    long _suma_plata_f;

    // 8. one optional attribute "suma_rest"
    String _suma_rest;
    long _suma_rest_f;

    // 9. attribute "cota"
    String _cota;
    long _cota_f;
    boolean _cota_ok;

		//10. suma_spons
		String _suma_spons;
		long _suma_spons_f;
		boolean _suma_spons_ok;

		//11. suma_AMEF
		String _suma_AMEF;
		long _suma_AMEF_f;
		boolean _suma_AMEF_ok;

	/**
	 * checkTag and aggregation cast the parent to Declaratie100, so the parent passed here must be
	 * one.
	 */
	public Obligatie(ValidatorImpl validator, DataObjectRoot parent)
	{
		super(validator, parent, 1);
	}

	/**
	 * The attribute calls must stay in this order: each reads the validator's shared
	 * _integerValue, _dateValue and _attributeOK right after its own call, before the next call
	 * overwrites them. Most checks report through addError and carry on, so one row can collect
	 * several errors.
	 */
	public void checkTag(int tag)
	{
		// The parent supplies the reporting month and year and receives the control sum and the
		// payment totals.
		Declaratie100 declaratie = (Declaratie100) _parent;
		String temp;

		startValidation(tag);
		// Errors raised between here and exitDeferredError are tied to the row's code and due
		// date, which are known only once both have been read.
		_validator.initDeferredError(_idMask);

		// The code must be one of _params._listaCodOblig; the logic below compares _cod_oblig_f
		// with specific code numbers.
		_cod_oblig = _validator.nextAttributeInList(_params._listaCodOblig,
				"cod_oblig", 0, 1, 1);
		_cod_oblig_f = _validator._integerValue;
		_cod_oblig_ok = _validator._attributeOK;
    // scadenta is the only date attribute, so its parsed value comes from _dateValue rather than
    // _integerValue.
    _scadenta = _validator.nextAttribute("scadenta", 0, 3, 1);
		_scadenta_f = _validator._dateValue;
		_scadenta_ok = _validator._attributeOK;

		_validator.exitDeferredError(new Object[] { _cod_oblig, _scadenta });

		// Kept only as raw text; the budget-code rules compare it after removing every X and x.
		_cod_bugetar = _validator.nextAttribute("cod_bugetar", 10, 4,
				1);

		// The 23 passed here matches the exact length that the nr_evid block below requires.
		_nr_evid = _validator.nextAttributeStringAsLong("nr_evid", 23, 1);
		_nr_evid_ok = _validator._attributeOK;

		// All eight amounts use the same interval bounds and trailing arguments; each _f keeps the
		// parsed value used by the sums and model checks.
		_suma_dat = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15,
				"suma_dat", 0, 1, 0);
		_suma_dat_f = _validator._integerValue;

		_suma_redu = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15,
				"suma_redu", 0, 1, 0);
		_suma_redu_f = _validator._integerValue;

		_suma_bonif = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15,
				"suma_bonif", 0, 1, 0);
		_suma_bonif_f = _validator._integerValue;

		_suma_ded = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15,
				"suma_ded", 0, 1, 0);
		_suma_ded_f = _validator._integerValue;

		_suma_plata = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15,
				"suma_plata", 0, 1, 0);

		_suma_plata_f = _validator._integerValue;

		_suma_rest = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15,
				"suma_rest", 0, 1, 0);
		_suma_rest_f = _validator._integerValue;

		_suma_spons = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15,
				"suma_spons", 0, 1, 0);
		_suma_spons_f = _validator._integerValue;

		_suma_AMEF = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15,
				"suma_AMEF", 0, 1, 0);
		_suma_AMEF_f = _validator._integerValue;

		// Any positive suma_bonif is an error, so only zero passes.
		if (_suma_bonif_f > 0 )
			_validator.addError(1, "Rbonif", "",_validator.fillParams("suma_bonif nu poate fi > 0", new Object[] { _suma_redu }));

		// cota is checked against _params._listaCote here, but its cross-rules run in aggregation.
		_cota = _validator.nextAttributeInList(_params._listaCote, "cota", 0,
				1, 0);
		_cota_f = _validator._integerValue;
		_cota_ok = _validator._attributeOK;

		// cross checks

		long temp_f;
		// The multiplication and division are integer, so the quotient is truncated before round
		// sees it. For suma_dat 99 the limit is 1980 / 100 = 19, so a suma_spons of 20 raises
		// Rspons.
		temp_f = _validator.round(_suma_dat_f * 20 / 100);
		if (_suma_spons_f > temp_f) {
			_validator
					.addError(
							1,
							"Rspons",
							"",
							_validator
									.fillParams(
											"suma_spons(@0@) trebuie sa fie <= 20% din suma_dat (@1@)",
											new Object[] { _suma_spons,Long.toString(temp_f) }));
		}

		// For codes 121 and 130 in two specific declaration years, suma_redu may not exceed
		// suma_dat; for example, suma_dat 500 with suma_redu 600 raises Rredu. The two blocks
		// differ only in the year tested.
		temp_f = _suma_dat_f;
		if (_suma_redu_f > temp_f && declaratie._an_f == 2021 &&  (_cod_oblig_f == 121 || _cod_oblig_f == 130)) {
			_validator
					.addError(
							1,
							"Rredu",
							"",
							_validator
									.fillParams(
											"suma_redus(@0@) trebuie sa fie <=  suma_dat (@1@)",
											new Object[] { _suma_redu,Long.toString(temp_f) }));
		}

		temp_f = _suma_dat_f;
		if (_suma_redu_f > temp_f && declaratie._an_f == 2022 &&  (_cod_oblig_f == 121 || _cod_oblig_f == 130)) {
			_validator
					.addError(
							1,
							"Rredu",
							"",
							_validator
									.fillParams(
											"suma_redus(@0@) trebuie sa fie <= suma_dat (@1@)",
											new Object[] { _suma_redu,Long.toString(temp_f) }));
		}

		// Regardless of year, a positive reduction is allowed only for codes 121 and 130, so code
		// 103 with suma_redu 1 fails.
		temp_f = _suma_redu_f;
		if (temp_f > 0 && _cod_oblig_f != 130 && _cod_oblig_f != 121) {
			_validator
					.addError(
							1,
							"Rredu",
							"",
							_validator
									.fillParams(
											"suma_redu(@0@) nu poate fi > 0 pt cod_oblig<> 121, 130",
											new Object[] { _suma_redu }));
		}




		// cross aggregation
		declaratie._sumaControl += _suma_dat_f + _suma_ded_f + _suma_plata_f
				+ _suma_rest_f + _suma_redu_f + _suma_spons_f + _suma_AMEF_f;

			// The line above adds seven amounts to the parent's control sum and leaves out
			// suma_bonif. The two formatted due dates are built only from a parsed date; otherwise
			// they keep the values initialization set, and the later due-date and nr_evid checks
			// test _scadenta_ok themselves.
			if (_scadenta_ok)
			{
				_scadentaFormatSort = _dateFormat.format(_scadenta_f);
				_scadentaFormatDeclaratie = _dateFormatDotted.format(_scadenta_f);
			}

			// Every remaining rule in this method depends on a parsed code, so an invalid code
			// skips all of them.
			if (_cod_oblig_ok)
			{

			{ // verifica ca obligatia sa fie active pt acea perioada

				// status first serves only as a search key and as the holder of _auxY; it is later
				// replaced by the real table entry.
				Parameters.StatusTable status = new Parameters.StatusTable();

				Parameters.ObligatieIsActive obligatie = new Parameters.ObligatieIsActive();

				obligatie._codOblig=(int)_cod_oblig_f;
				obligatie._aux =0;

				// binarySearch assumes _obligActiveTable is sorted by the ordering its elements
				// compare with; the key carries only the code and an _aux of 0. A negative result
				// raises no R13.1 and leaves _auxY at 0.
				int temp_i = Arrays.binarySearch(_params._obligActiveTable,obligatie);
				status._auxY = 0;

				if (temp_i >= 0)
				{
					// Walks forward from the found index through entries with the same code and
					// stops at the first entry whose start/end month window contains the
					// declaration's month. For example, a window from month 3 to month 12 of a
					// year skips a declaration for month 2 of that year.
					for(;temp_i < _params._obligActiveTable.length;temp_i++)
					{
						obligatie = _params._obligActiveTable[temp_i];
						if (obligatie._codOblig != (int)_cod_oblig_f)
							break;
						// The non-short-circuit | and & give the same result as || and && here,
						// because every operand is a plain field comparison.
						if ( declaratie._an_f < obligatie._startYear |
								(declaratie._an_f == obligatie._startYear & declaratie._luna_f < obligatie._startMonth )
								)
							continue;
						if ( declaratie._an_f > obligatie._endYear |
								(declaratie._an_f == obligatie._endYear & declaratie._luna_f > obligatie._endMonth )
								)
							continue;
						break;
					}

					// The loop ends in one of three ways: the break on a match, the break on a
					// different code, or running past the end. Only a match leaves temp_i in range
					// with obligatie holding this code.
					if (temp_i < _params._obligActiveTable.length & obligatie._codOblig==(int)_cod_oblig_f)
					{
						status._auxY = _params._obligActiveTable[temp_i]._auxY;
					}

					else
					{
						// Reached when every entry with this code has a window that excludes the
						// declaration's period.
						_validator.addError(
								1,
								"R13.1",
								"",
								_validator
										.fillParams(
												"cod obligatie (@0@) nu poate fi folosit pentru perioada @1@.@2@",
												new Object[] { _cod_oblig, declaratie._luna, declaratie._an }));
					}
				}

			// cauta informatiile despre obligatie in tabela status
				status._codOblig = (int) _cod_oblig_f;

				// The key's _codOblig was just set. A miss is reported at level 3 and skips the
				// rules in the following else branch: payment totals and type, periodicity, budget
				// code, the code 103 period rule and the due dates. The nr_evid and payment-model
				// checks after that branch still run.
				temp_i = Arrays.binarySearch(_params._statusTable, status);
				if (temp_i < 0) {
					_validator
							.addError(
									3,
									"eroare interna",
									"",
									_validator
											.fillParams(
													"cod obligatie (@0@) negasit in tabela statusTable",
													new Object[] { _cod_oblig }));

				} else {
					status = _params._statusTable[temp_i];
					_name = status._name;

					// Which of the two parent totals receives suma_plata depends on whether the
					// code is found in _contUnic; the lookup is a binary search, so that list must
					// be sorted.
					if (Arrays.binarySearch(_params._contUnic, _cod_oblig_f) >= 0) {
						declaratie._total_oblig_1 += _suma_plata_f;
						_tip_oblig = "1";
					} else {
						declaratie._total_oblig_2 += _suma_plata_f;
						_tip_oblig = "2";
					}

					// ------------------------------------------------------------------------------------------------------------------------------BEGIN_DIZOLVARE
					// verifica periodicitatea raportarii, cu exceptia obligatiilor
					// permise in perioada de dizolvare

					if ((declaratie._d_dizolv_f == 0)
							|| (Arrays.binarySearch(_params._exceptiiPerioadaDizolv,
									(int) _cod_oblig_f) < 0)) {

						// Periodicity is checked unless the parent has a nonzero dissolution date
						// and the code is in _exceptiiPerioadaDizolv. Period "T" needs a month
						// divisible by 3, so month 4 fails with R13.
						if (status._period.equals("T")
								&& declaratie._luna_f % 3 != 0) {
							_validator
									.addError(
											1,
											"R13",
											"",
											_validator
													.fillParams(
															"cod obligatie (@0@) necesita raportare trimestriala si luna (@1@) " +
															"trebuie sa fie 3, 6, 9 sau 12",
															new Object[] { _cod_oblig, declaratie._luna }));
						}

						// Period "S" needs month 6 or 12 in every year except the one handled by
						// the next block.
						if (status._period.equals("S")
								&& declaratie._luna_f % 6 != 0
								&& declaratie._an_f != 2017) {
							_validator
									.addError(
											1,
											"R13",
											"",
											_validator
													.fillParams(
															"cod obligatie (@0@) necesita raportare semestriala si luna (@1@) " +
															"trebuie sa fie 6 sau 12",
															new Object[] { _cod_oblig, declaratie._luna }));
						}

						// In that year, "S" codes other than 130 still need month 6 or 12, while
						// code 130 may also use month 7.
						if (declaratie._an_f == 2017) {
							if (status._period.equals("S")
									&& declaratie._luna_f % 6 != 0
									&& _cod_oblig_f != 130)
								_validator
										.addError(
												1,
												"R13",
												"",
												_validator
														.fillParams(
																"cod obligatie (@0@) necesita raportare semestriala si luna (@1@) " +
																"trebuie sa fie 6 sau 12",
																new Object[] { _cod_oblig, declaratie._luna }));

							if (status._period.equals("S")
									&& declaratie._luna_f != 7
									&& declaratie._luna_f != 6
									&& declaratie._luna_f != 12
									&& _cod_oblig_f == 130)
								_validator
										.addError(
												1,
												"R13",
												"",
												_validator
														.fillParams(
																"cod obligatie (@0@) necesita luna de raportare = 7 pt an = 2017 sau " +
																"raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12 ",
																new Object[] { _cod_oblig, declaratie._luna }));

						}

					}

					// ----------------------------------------------------------------------------------------------------------------------------END_DIZOLVARE

					if (!status._codBugetar.equals("X")) {
						// ------------------------------------------------------------------------------------------------------------------------------BEGIN_BYPASS_SCHIMBARE_COD_BUGETAR
						if (!status._codBugetar
								.equals(_cod_bugetar.replaceAll("X", "")
										.replaceAll("x", ""))
								&& !"5503".equals(_cod_bugetar.replaceAll("X", "")
										.replaceAll("x", ""))
								&& (status._codBugetar.equals("5502") || status._codBugetar
										.equals("20470101"))) {
							// Applies when the expected budget code is "5502" or "20470101". The
							// declared code, with every X and x removed, must equal the expected
							// code or be "5503"; for example, "55X02" strips to "5502" and passes.
							// An expected value of "X" in the status entry turns off both checks.
							_validator
									.addError(
											1,
											"R14a",
											"",
											_validator
													.fillParams(
															"cod bugetar (@0@) trebuie sa fie = @1@ pt. acest cod_oblig",
															new Object[] {
																	_cod_bugetar,
																	status._codBugetar }));
						}
						// For any other expected code, the stripped declared code must match
						// exactly, with no alternative.
						if (!status._codBugetar
								.equals(_cod_bugetar.replaceAll("X", "")
										.replaceAll("x", ""))
								&& !status._codBugetar.equals("5502")
								&& !status._codBugetar.equals("20470101")) {
							_validator
									.addError(
											1,
											"R14b",
											"",
											_validator
													.fillParams(
															"cod bugetar (@0@) trebuie sa fie = @1@ pt. acest cod_oblig",
															new Object[] {
																	_cod_bugetar,
																	status._codBugetar }));
						}
						// ------------------------------------------------------------------------------------------------------------------------------END_BYPASS_SCHIMBARE_COD_BUGETAR
					}

					// Code 103 is rejected for month 12 of one specific year, whatever its table
					// entry says.
					if (_cod_oblig_f == 103 && declaratie._an_f == 2012
							&& declaratie._luna_f == 12) {
						_validator
								.addError(
										1,
										"R15.1",
										"",
										_validator
												.fillParams(
														"cod obligatie = @0@ nu poate fi folosit pt. perioada 12.2012",
														new Object[] { _cod_oblig }));
					}

					// The due-date rules need the parsed date and a valid parent month and year.
					// luna and an start as the reporting period, and each rule shifts them,
					// wrapping past month 12 into the next year.
					if (_scadenta_ok && declaratie._luna_ok
							&& declaratie._an_ok) {

						String scadentaDorita = null;
						// The status entry's _scadentaType picks the rule. Each case from 1 to 12
						// either builds one expected dd.MM.yyyy string for the final comparison
						// below, or checks its alternatives itself and sets scadentaDorita to the
						// declared date so that comparison passes.
						int dataScadenta = status._scadentaType;
						long luna = declaratie._luna_f;
						long an = declaratie._an_f;

						switch (dataScadenta) {
						case 1: // luna urmatoare, cu amanari pe anumite coduri de obligatie

								String scadentaSau = "";
								an = declaratie._an_f;
								// Next month by default; the lines below push it further for the
								// listed code, month and year combinations, so for example +3
								// takes reported month 6 to month 10.
								luna = declaratie._luna_f + 1;

								if ( _cod_oblig_f ==130 && declaratie._luna_f == 6 && declaratie._an_f == 2020)
									luna = luna + 3;
								if ( _cod_oblig_f ==130 && declaratie._luna_f == 6 && declaratie._an_f == 2021)
									luna = luna + 5;
								if ( _cod_oblig_f ==121 && declaratie._luna_f == 12 && declaratie._an_f == 2021)
									luna = luna + 5;
								if ( _cod_oblig_f ==121 && declaratie._luna_f == 12 && declaratie._an_f == 2022)
									luna = luna + 5;
								if ( _cod_oblig_f ==130 && declaratie._luna_f == 12 && declaratie._an_f == 2022)
									luna = luna + 5;
								if ( _cod_oblig_f ==130 && declaratie._luna_f == 12 && declaratie._an_f == 2021)
									luna = luna + 5;
										// Code 709 always gets five more months: month 10 becomes
										// 16 and later wraps to month 4 of the next year.
										if ( _cod_oblig_f ==709 ) luna = luna + 5;

								// For code 553, either the 25th of the next month or the last day
								// of the reported month is accepted. February has 29 days in leap
								// years.
								if ( _cod_oblig_f ==553 ) { // tabel pentru obligatia 553

									// scadentaSect becomes the last day of the reported month, for
									// example "30." for month 4. February uses 28, or 29 when
									// java.time.Year.isLeap says so.
									String scadentaSect = "";

									if (declaratie._luna_f == 1 || declaratie._luna_f == 3 || declaratie._luna_f == 5 ||
									declaratie._luna_f == 7  || declaratie._luna_f == 8 || declaratie._luna_f == 10 ||  declaratie._luna_f == 12
									)
										scadentaSect = "31.";
									else
										scadentaSect = "30.";

									if (declaratie._luna_f == 2 )
									{
										scadentaSect = "28.";
										if ( java.time.Year.isLeap(declaratie._an_f))
											scadentaSect = "29.";
									}

									// The month is zero-padded to two digits, so month 4 gives
									// "04"; an still equals the declaration year at this point.
									scadentaSect = 	scadentaSect + (declaratie._luna_f < 10 ? "0" : "") + Long.toString(declaratie._luna_f) + "."
									+ Long.toString(an);


									// The wrap happens here because the alternative below needs
									// the final month; for month 12, luna is 13 and becomes month
									// 1 of the next year.
									if ( luna > 12 ) {
										an++;
										luna = luna-12;
									}

									// pt. obligatia 553 scadenta poate fi 25 a lunii urmatoare sau ultima zi a lunii raportate
									String scadentaLunaUrm = "25.";
									scadentaLunaUrm = scadentaLunaUrm +
									(luna < 10 ? "0" : "") + Long.toString(luna) + "." + Long.toString(an);


									// Two dates are accepted: the 25th of the following month or
									// the last day of the reported month. R15 is raised, naming
									// both, only when the declared date matches neither.
									if (!scadentaLunaUrm.equals(_scadentaFormatDeclaratie) && !scadentaSect.equals(_scadentaFormatDeclaratie) )
										_validator.addError( 1, "R15", "", _validator .fillParams(
												"scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@",
												new Object[] { _scadentaFormatDeclaratie, scadentaLunaUrm, scadentaSect,_cod_oblig }));
									// The declared date is copied so the shared final comparison
									// cannot raise a second error for code 553.
									scadentaDorita = _scadentaFormatDeclaratie;

								}

								// General wrap for the other codes of this rule; for code 553 it
								// has already happened and luna is at most 12.
								if ( luna > 12 ) {
									an++;
									luna = luna-12;
								}

							// For example, a month 12 report for an ordinary code gives luna 13,
							// which wraps to 1, so the expected string is "25.01." followed by the
							// next year.
							if ( _cod_oblig_f !=553 ) scadentaDorita = "25." + (luna < 10 ? "0" : "") + Long.toString(luna) + "."
									+ Long.toString(an);

							break;
						case 2: // 25 a lunii urmatoare sau orice data din luna raportata

									luna = luna+1;

								if ( luna > 12 ) {
									an++;
									luna = luna-12;
								}

							scadentaSau = "25." + (luna < 10 ? "0" : "") + Long.toString(luna) + "."
									+ Long.toString(an);

							// The declared date is first compared with the 25th of the following
							// month. If that fails, its month field (characters 3 and 4 of
							// dd.MM.yyyy) must equal the reported month, so any day in that month
							// passes.
							if (!scadentaSau.equals(_scadentaFormatDeclaratie))
								if (declaratie._luna_f != Integer.parseInt(_scadentaFormatDeclaratie.substring(3,5)))
									_validator.addError( 1, "R15", "", _validator .fillParams(
											"scadenta (@0@) ar fi trebuit sa fie @1@ sau orice data din luna @2@",
											new Object[] { _scadentaFormatDeclaratie, scadentaSau, declaratie._luna }),0);
							scadentaDorita = _scadentaFormatDeclaratie;
							break;
						case 3: // luna urmatoare, fara trecere in anul urmator

							// Month 12 stays 12 in the same year instead of wrapping; every other
							// month moves one ahead.
							if ( luna != 12 )
								luna = luna + 1;

							scadentaDorita = "25." + (luna < 10 ? "0" : "") + Long.toString(luna) + "."
									+ Long.toString(an);

							break;
						case 4: // luna urmatoare, dar cel mult iunie

							// Months 6 and later map to month 6 of the same year; for example,
							// month 3 gives 4 and month 9 gives 6.
							if (luna >= 6)
								luna = 6;
							else
								luna = luna + 1;

							scadentaDorita = "25." + (luna < 10 ? "0" : "") + Long.toString(luna) + "."
									+ Long.toString(an);
							break;
						case 5: // se accepta scadenta declarata

							// Any declared date passes the final comparison.
							scadentaDorita = _scadentaFormatDeclaratie;

							break;
						case 6: // peste doua luni

								// Two months ahead with a wrap; month 11 gives 13, which becomes
								// month 1 of the next year.
								luna = luna+2;
							if ( luna > 12 ) {
								an++;
								luna = luna-12;
							}

							scadentaDorita = "25." + (luna < 10 ? "0" : "") + Long.toString(luna) + "."
									+ Long.toString(an);

							break;
						case 7:

								luna = luna+1;

							if ( luna > 12 ) {
								an++;
								luna = luna-10;
							}

							scadentaDorita = "25." + (luna < 10 ? "0" : "") + Long.toString(luna) + "."
									+ Long.toString(an);

							break;
						case 8: // luna urmatoare

							// The 25th of the next month is expected. For month 12 reports, the
							// month has already wrapped to 1 of the next year, and the alternative
							// adds two more months, giving month 3 of that year.
							luna = luna+1;
							if ( luna > 12 ) {
								an++;
								luna = luna-12;
							}

							scadentaSau = "25." + (luna < 10 ? "0" : "") + Long.toString(luna) + "."
									+ Long.toString(an);

							// pt. luna 12 se accepta si scadenta cu doua luni mai tarziu
							if (!scadentaSau.equals(_scadentaFormatDeclaratie))
								if (declaratie._luna_f == 12)
								{
									luna = luna+2;
									temp = "25." + (luna < 10 ? "0" : "") + Long.toString(luna) + "."
											+ Long.toString(an);
									if (!temp.equals(_scadentaFormatDeclaratie))
										_validator.addError( 1, "R15", "", _validator .fillParams(
												"scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@",
												new Object[] { _scadentaFormatDeclaratie, scadentaSau,temp,_cod_oblig }));

								}

							scadentaDorita = _scadentaFormatDeclaratie;
							break;

						case 9:

							scadentaDorita = ( an % 4 == 0 ? "28" : "29") + ".07." + Long.toString(an);

							break;

						case 10: // 25 mai a anului raportat

							// Always the same fixed day and month, in the declaration's year,
							// whatever the reported month.
							scadentaDorita = "25.05." + Long.toString(an);

							break;
						case 11: // luna raportata sau luna urmatoare

							// The 25th of either the reported month or the next month is accepted;
							// month 12 gives the 25th of month 12 of the same year or the 25th of
							// month 1 of the next year.
							scadentaSau = "25." + (luna < 10 ? "0" : "") + Long.toString(luna) + "."
									+ Long.toString(an);

								luna = luna + 1;

							if ( luna > 12 ) {
								an++;
								luna = luna-12;
							}

							scadentaDorita = "25." + (luna < 10 ? "0" : "") + Long.toString(luna) + "."
									+ Long.toString(an);

							if (!scadentaDorita.equals(_scadentaFormatDeclaratie) && !scadentaSau.equals(_scadentaFormatDeclaratie) )
								_validator.addError( 1, "R15", "", _validator .fillParams(
										"scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@",
										new Object[] { _scadentaFormatDeclaratie, scadentaDorita, scadentaSau,_cod_oblig }));
							scadentaDorita = _scadentaFormatDeclaratie;

							break;
						case 12:  // peste doua sau peste patru luni

							// Two alternatives, two and four months after the reported month, each
							// wrapping into the next year; for example, month 11 gives month 1 and
							// month 3 of the next year.
							luna = luna + 2;
							if ( luna > 12 ) {
								an++;
								luna = luna-12;
							}

							scadentaSau = "25." + (luna < 10 ? "0" : "") + Long.toString(luna) + "."
									+ Long.toString(an);

							luna = luna + 2;

							if ( luna > 12 ) {
								an++;
								luna = luna-12;
							}

						scadentaDorita = "25." + (luna < 10 ? "0" : "") + Long.toString(luna) + "."
								+ Long.toString(an);

						if (!scadentaDorita.equals(_scadentaFormatDeclaratie) && !scadentaSau.equals(_scadentaFormatDeclaratie) )
							_validator.addError( 1, "R15", "", _validator .fillParams(
									"scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@",
									new Object[] { _scadentaFormatDeclaratie, scadentaDorita, scadentaSau,_cod_oblig }));
						scadentaDorita = _scadentaFormatDeclaratie;

					break;

						}

							// Codes 551 and 552 are exempt from this single-date comparison, so
							// they pass whatever rule type they have.
							if (!scadentaDorita.equals(_scadentaFormatDeclaratie) && _cod_oblig_f!=551 && _cod_oblig_f!=552)
								_validator.addError(
										1,
										"R15",
										"",
										_validator
												.fillParams(
														"scadenta (@0@) ar fi trebuit sa fie @1@ pt. cod obligatie @2@",
														new Object[] {
																_scadentaFormatDeclaratie,
																scadentaDorita,
																_cod_oblig }));
							}

						}

						// Runs only when nr_evid and the parent month and year are valid. It sits
						// outside the status-table branch, so it runs even when that lookup
						// failed.
						if (_nr_evid_ok && declaratie._luna_ok
								&& declaratie._an_ok) { // constatare nr. evidenta

							// A wrong length is reported once and skips every positional check
							// below, since those rely on fixed offsets up to 23.
							if (_nr_evid.length() != 23)
								_validator
										.addError(
												1,
												"R16",
												"Nr. de evidenta a platii este eronat",
												_validator
														.fillParams(
																"nr_evid (@0@) trebuie sa aibe lungimea de 23 caractere",
																new Object[] { _nr_evid }));
							else {
								// validari pozitii fixe
								if (!(_nr_evid.substring(0, 2) + _nr_evid
										.substring(5, 7) + _nr_evid.substring(
										17, 21)).equals("10010000")) {
									// Characters 0-1, 5-6 and 17-20, joined, must equal the fixed
									// text "10010000".
									_validator
											.addError(
													1,
													"R16",
													"Nr. de evidenta a platii este eronat",
													_validator
															.fillParams(
																	"nr_evid (@0@) - pozitii fixe eronate",
																	new Object[] { _nr_evid }));
								}

								// validare pozitiile 3-5 cu cod_oblig
								if (Integer.parseInt(_nr_evid.substring(2, 5)) != _cod_oblig_f) {
									// Characters 2-4 are parsed as a number and compared with the
									// numeric code, so "121" matches code 121.
									_validator
											.addError(
													1,
													"R16",
													"Nr. de evidenta a platii este eronat",
													_validator
															.fillParams(
																	"nr_evid (@0@) - cod obligatie (pozitiile 3-5) nu concorda cod_oblig (@1@)",
																	new Object[] {
																			_nr_evid,
																			_cod_oblig }));
								}

								// validari pozitii luna si an
								temp = (declaratie._luna_f < 10 ? "0" : "")
										+ Long.toString(declaratie._luna_f)
										+ declaratie._an.substring(2);

								// Characters 7-10 must hold the two-digit reporting month followed
								// by the last two characters of the parent's year string; for
								// example, month 3 gives "03" plus those two digits.
								if (!_nr_evid.substring(7, 11).equals(temp)){
									_validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator .fillParams(
											"nr_evid (@0@) - perioada raportare eronata", new Object[] { _nr_evid }));
								}

								// validari data scadenta platii si nr. evidenta
								// a platii (format zzllaa)
								if (_scadenta_ok) {
									// From yyyy-MM-dd this takes dd, MM and the year's last two
									// digits, so characters 11-16 must hold the due date as
									// ddMMyy.
									temp = _scadentaFormatSort.substring(8) + _scadentaFormatSort
											.substring(5, 7) + _scadentaFormatSort.substring(2, 4);

									if (!_nr_evid.substring(11, 17).equals(temp)) {
										_validator
												.addError(
														1,
														"R16",
														"Nr. de evidenta a platii este eronat",
														_validator
																.fillParams(
																		"nr_evid (@0@) - scadenta platii eronata",
																		new Object[] { _nr_evid }));
									}
								}

								// calculeaza cifra control si o compara cu
								// ultimele 2 cifre din nr. evid
								long cifraControl = 0;
								// Elements 0-20 of the array from getBinaryValues are summed, and
								// the sum must equal element 21 times ten plus element 22; for
								// example, a sum of 47 needs those two elements to be 4 and 7.
								char[] cifreNrEvid = _validator.getBinaryValues(_nr_evid);
								int i;
								for (i = 0; i < 21; i++)
									cifraControl += cifreNrEvid[i];
								if (cifraControl != (cifreNrEvid[21] * 10 + cifreNrEvid[22])) {
									_validator
											.addError(
													1,
													"R16",
													"Nr. de evidenta a platii este eronat",
													_validator
															.fillParams(
																	"nr_evid (@0@) - cifra control eronata",
																	new Object[] { _nr_evid }));
								}
							}

						}

						// ------------------------------------------------------------------------ BEGIN_9_VERIFICARI MODEL PLATI ---------------------------------------------------------------//

						// -------------------------------------MODEL 1----------------------------------------------------//

						switch (status._mode) {
						// The status entry's _mode picks the payment-model rule, and other values
						// match no case. Model 1: suma_ded and suma_rest must be 0, and suma_plata
						// must equal suma_dat minus suma_redu, floored at 0. For example, dat 100
						// and redu 30 give 70, while dat 100 and redu 120 give 0.
						case 1:
							if ((_suma_ded_f > 0) // validari model 1
									|| (_suma_rest_f > 0)
									|| (_suma_plata_f != Math.max(_suma_dat_f - _suma_redu_f, 0))) {
								_validator
										.addError(
												1,
												"R17-20.1",
												"",
												_validator
														.fillParams(
																"Cf. model 1# suma_plata (@0@) = suma_dat (@1@)- suma_redu(@4@) iar suma_ded (@2@) si suma_rest (@3@) nu se completeaza",
																new Object[] {
																		_suma_plata,
																		_suma_dat,
																		_suma_ded,
																		_suma_rest,
																		_suma_redu}));
							}

							break;

						// --------------------------------------MODEL
						// 2------------------------------------------------//
						case 2:
							// Model 2: only suma_dat may carry a value; any positive suma_ded,
							// suma_rest or suma_plata raises R17-20.2.
							if (_suma_ded_f > 0 // validari model 2
									|| _suma_rest_f > 0 || _suma_plata_f > 0) {
								_validator
										.addError(
												1,
												"R17-20.2",
												"",
												_validator
														.fillParams(
																"Cf. model 2# suma_dat (@0@) >= 0 iar suma_ded (@1@), suma_plata (@2@) si suma_rest (@3@) nu se completeaza",
																new Object[] {
																		_suma_dat,
																		_suma_ded,
																		_suma_plata,
																		_suma_rest }));
							}
							break;

						// --------------------------------------MODEL
						// 3------------------------------------------------//
						case 3:
							// Model 3 allows two shapes. Either suma_rest is positive and the
							// other three amounts are 0, or suma_rest is 0, suma_ded is 0 and
							// suma_plata equals suma_dat. For example, rest 50 with dat 0 passes,
							// and rest 0 with dat 80 needs plata 80.
							if (_suma_rest_f > 0 // validari model 3
									&& (_suma_dat_f > 0 || _suma_ded_f > 0 || _suma_plata_f > 0)) {
								_validator
										.addError(
												1,
												"R17-20.3.2",
												"",
												_validator
														.fillParams(
																"Cf. model 3# daca suma_rest (@0@) > 0 atunci suma_dat (@1@), suma_ded (@2@) si suma_plata (@3@) nu se completeaza",
																new Object[] {
																		_suma_rest,
																		_suma_dat,
																		_suma_ded,
																		_suma_plata }));
							} else if (_suma_rest_f == 0
									&& (_suma_ded_f > 0 || _suma_dat_f != _suma_plata_f)) {
								_validator
										.addError(
												1,
												"R17-20.3.1",
												"",
												_validator
														.fillParams(
																"Cf. model 3# daca suma_rest (@0@) = 0 atunci suma_dat (@1@) = suma_plata (@2@) si suma_ded (@3@) nu se completeaza",
																new Object[] {
																		_suma_rest,
																		_suma_dat,
																		_suma_plata,
																		_suma_ded }));
							}

							break;

						// --------------------------------------MODEL
						// 4------------------------------------------------//
						case 4:
							// Model 4 applies the same condition as model 2, under its own error
							// code.
							if (_suma_ded_f > 0 // validari model 4
									|| _suma_rest_f > 0 || _suma_plata_f > 0) {
								_validator
										.addError(
												1,
												"R17-20.4",
												"",
												_validator
														.fillParams(
																"Cf. model 4# suma_ded (@0@), suma_plata (@1@) si suma_rest (@2@) nu se completeaza",
																new Object[] {
																		_suma_ded,
																		_suma_plata,
																		_suma_rest }));
							}
							break;

						// --------------------------------------MODEL
						// 5------------------------------------------------//
						case 5:
							// Model 5: suma_plata must equal max(suma_dat - suma_ded, 0), with no
							// condition on suma_rest; for example, dat 100 and ded 130 need plata
							// 0.
							if (_suma_plata_f != Math.max(_suma_dat_f
									- _suma_ded_f, 0)) {
								_validator
										.addError(
												1,
												"R17-20.5",
												"",
												_validator
														.fillParams(
																"Cf. model 5# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@), 0)",
																new Object[] {
																		_suma_plata,
																		_suma_dat,
																		_suma_ded }));
							}

							break;

						// Model 6: suma_rest must be 0, and suma_plata is suma_dat minus the
						// deductions, floored at 0. Code 121 also subtracts suma_spons and
						// suma_AMEF, for example 1000 - 100 - 50 - 20 - 30 = 800.
						case 6:
								// --------------------------------------MODEL
								// 6------------------------------------------------//

								if (_cod_oblig_f != 121) {
									if (_suma_rest_f > 0
										// validari model 6
										|| (_suma_plata_f != Math.max(
												_suma_dat_f - _suma_ded_f - _suma_redu_f, 0))) {
										_validator
												.addError(
														1,
														"R17-20.6",
																"",
														_validator
																.fillParams(
																		"Cf. model 6# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@)- sum_redu(@4@), 0) si suma_rest (@3@) nu se completeaza",
																		new Object[] {
																				_suma_plata,
																				_suma_dat,
																				_suma_ded,
																				_suma_rest,
																				_suma_redu}));
										}
								} else { // daca cod obligatie = 121
									if (_suma_rest_f > 0
											// validari model 6
											|| (_suma_plata_f != Math.max(
													_suma_dat_f -
															_suma_ded_f -
															_suma_spons_f -
															_suma_AMEF_f -
															_suma_redu_f,0))) {
										_validator
												.addError(
														1,
														"R17-20.6",
														"",
														_validator
																.fillParams(
																		"Cf. model 6# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@)- suma_spons (@4@)- suma_AMEF (@5@)- suma_redu(@6@), 0) si suma_rest (@3@) nu se completeaza",
																		new Object[] {
																				_suma_plata,
																				_suma_dat,
																				_suma_ded,
																				_suma_rest,
																				_suma_spons,
																				_suma_AMEF,
																				_suma_redu
																	}));
									}
								}
							break;

						// --------------------------------------MODEL
						// 7------------------------------------------------//
						case 7:
							// Model 7 puts the difference between suma_dat and suma_ded on one
							// side only. Dat 100 with ded 40 needs plata 60 and rest 0, while dat
							// 100 with ded 140 needs rest 40 and plata 0.
							if ((_suma_dat_f >= _suma_ded_f // validari model 7
									&& (_suma_plata_f != _suma_dat_f
											- _suma_ded_f || _suma_rest_f != 0))
									|| (_suma_dat_f < _suma_ded_f && (_suma_rest_f != _suma_ded_f
											- _suma_dat_f || _suma_plata_f != 0))) {
								_validator
										.addError(
												1,
												"R17-20.7",
												"",
												_validator
														.fillParams(
																"Cf. model 7# daca suma_dat (@0@) >= suma_ded (@1@) atunci suma_plata (@2@) = suma_dat - suma_ded si suma_rest (@3@) = 0 sau daca suma_ded > suma_dat atunci suma_rest = suma_ded - suma_dat si suma_plata = 0",
																new Object[] {
																		_suma_dat,
																		_suma_ded,
																		_suma_plata,
																		_suma_rest }));
							}

							break;
						// --------------------------------------MODEL 8------------------------------------------------//
						case 8:
									// Model 8 has no floor at 0: suma_plata must equal suma_dat -
									// suma_redu exactly, with ded and rest at 0. Code 121 instead
									// allows suma_ded and subtracts it too, for example 500 - 50 -
									// 100 = 350.
									if ((_suma_ded_f > 0 || _suma_rest_f > 0 || _suma_plata_f != _suma_dat_f - _suma_redu_f) && _cod_oblig_f != 121  ) {
										_validator.addError(1, "R17-20.1", "", _validator .fillParams(
														"Cf. model 8# suma_plata (@0@) = suma_dat - suma_bonif (@1@) iar suma_ded (@2@) si suma_rest (@3@) nu se completeaza", new Object[] {
																		_suma_plata, Long.toString(_suma_dat_f - _suma_redu_f), _suma_ded, _suma_rest}));

									}
									if ((_suma_rest_f > 0 || _suma_plata_f != _suma_dat_f - _suma_redu_f - _suma_ded_f ) && _cod_oblig_f == 121  ) {
										_validator.addError(1, "R17-20.1", "", _validator .fillParams(
														"Cf. model 8# suma_plata (@0@) = suma_dat - suma_bonif - suma_ded (@1@) iar suma_rest (@2@) nu se completeaza pt cod_oblig = 121", new Object[] {
																		_suma_plata, Long.toString(_suma_dat_f - _suma_redu_f - _suma_ded_f), _suma_rest}));

									}
									break;

									// --------------------------------------END------------------------------------------------------//
								}

								// --------------------------------------------------------------------------END_9_VERIFICARI
								// MODEL PLATI---------------------------------------------------------------//

							}
						}

		// Paired with startValidation at the top and reached on every path through the method that
		// does not throw.
		endValidation(tag);

	}

	/**
	 * Runs the rules that link cota, the code and the parent's identity. It reads _cod_oblig_ok
	 * and _cota_ok, so checkTag must have run on this instance first.
	 */
	public void aggregation(int tag) {

		Declaratie100 declaratie = (Declaratie100) _parent;

		// Code 626 is allowed only when the parent's _cui equals this string; with the constant
		// written first, a null _cui simply fails the comparison.
		if (_cod_oblig_f == 626 && !"361897".equals(declaratie._cui) )
			_validator
					.addError(
							1,
							"Rcod 626",
							"",
							_validator
									.fillParams(
											"Cod obligatie 626 permis numai pentru cui 361897",
											new Object[] { _cota, _cod_oblig }));


		if (_cod_oblig_ok && _cota_ok) // cross validari cota_impoz si cod_oblig
		{

			// cota and code 121 must go together: code 121 with cota 0 fails, and any other code
			// with a nonzero cota fails, for example code 103 with cota 3.
			if ((_cod_oblig_f == 121 && _cota_f == 0)
					|| (_cod_oblig_f != 121 && _cota_f != 0))
				_validator
						.addError(
								1,
								"R17",
								"",
								_validator
										.fillParams(
												"Cota impozit pe veniturile microintreprinderilor (@0@) se completeaza daca si numai daca cod_oblig (@1@) = 121",
												new Object[] { _cota,
														_cod_oblig }));

		}

		// cota 2 is rejected for declaration years from the one in the condition onward,
		// independently of the check above.
		if (_cota_ok && _cota_f == 2 && declaratie._an_f >= 2017) {
			_validator
					.addError(
							1,
							"R17.1",
							"",
							_validator
									.fillParams(
											"Cota impozit pe veniturile microintreprinderilor (@0@) nu mai este admisa incepand cu perioada de raportare 01.2017",
											new Object[] { _cota }));
		}

	}

	/**
	 * Resets all fields so the instance can be reused. _suma_bonif_ok, _suma_spons_ok and
	 * _suma_AMEF_ok are not reset.
	 */
	public void initialization() {
		_tip_oblig = null;
    _cod_oblig = null;
    _cod_oblig_f = 0;
    _cod_oblig_ok=false;
    _cod_bugetar = null;
    _scadenta = null;
    _scadenta_f = null;
    _scadenta_ok=false;
    _nr_evid = null;
    _nr_evid_f = 0;
    _nr_evid_ok=false;
    _suma_dat = null;
    _suma_dat_f = 0;
		_suma_redu = null;
		_suma_redu_f = 0;
		_suma_bonif = null;
		_suma_bonif_f = 0;
    _suma_ded = null;
    _suma_ded_f = 0;
    _suma_plata = null;
    _suma_plata_f = 0;
    _suma_rest = null;
    _suma_rest_f = 0;
    _cota = null;
    _cota_f = 0;
		_cota_ok=false;
		// Empty strings rather than null, so compareTo can compare _scadentaFormatSort even when
		// no due date was formatted.
		_name = "";
		_scadentaFormatSort = "";
		_scadentaFormatDeclaratie = "";
		_suma_spons=null;
		_suma_spons_f=0;
		_suma_AMEF=null;
		_suma_AMEF_f=0;
	}

	/**
	 * Orders by numeric code, then by the yyyy-MM-dd due date as text; two rows with the same code
	 * and due date compare equal.
	 */
	public int compareTo(Object o)
	{
		// The difference of the two codes, cast to int, so code 103 sorts before code 121 with a
		// negative result.
		int rez = (int)(_cod_oblig_f - ((Obligatie)o)._cod_oblig_f);
		// Ties fall back to the formatted dates, so for the same code a due date in month 1 sorts
		// before one in month 2 of the same year.
		if (rez == 0)
			rez = _scadentaFormatSort.compareTo(((Obligatie)o)._scadentaFormatSort);
		return rez;

	}
}
