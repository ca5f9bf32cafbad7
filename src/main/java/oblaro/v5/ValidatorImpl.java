/*
 * Validates a D100 XML document. The tables passed to init describe one declaratie100 element
 * holding 1 to 1300 obligatie elements. initializareDocument must run before the tag callbacks,
 * because it creates one Declaratie100 and a fixed pool of Obligatie objects that are reused
 * across documents. _cntObligatie counts the pool entries filled so far. When the declaration
 * closes, the data is either written through DbAccessImpl and followed by the database's final
 * check, or sorted and checked for duplicates in memory. finalizareDocument then copies the values
 * into Info.
 */
package oblaro.v5;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.util.Arrays;

/**
 * Clasa de validare corespunzatoare documentelor de forma XML in concordanta
 * cu specificatiile in vigoare
 */

public class ValidatorImpl extends DECValidatorRoot
  {

	// namespace
	static final String DEC_NAMESPACE = "mfp:anaf:dgti:d100:declaratie:v2";
	
  
   	/**
   	 * These ids serve both as tag identifiers and as switch cases. MIN_OCC is used as both the
   	 * minimum and the maximum, which allows exactly one declaratie100.
   	 */
   	static final int ID_DECLARATIE100 = 0;
   	static final int MIN_OCC_DECLARATIE100 = 1;

   	/**
   	 * Caps obligatie occurrences and sets the size of the Obligatie pool, which is allocated once.
   	 */
   	static final int MAX_OCC_OBLIGATIE = 1300;
   	static final int ID_OBLIGATIE = 1;


	 // vectorul de tag-uri
 	 private static DECTag[] _taguri =
		 	{
			// declaratie100
			new DECTag("declaratie100", ID_DECLARATIE100, MIN_OCC_DECLARATIE100, MIN_OCC_DECLARATIE100, true),

			new DECTag("obligatie", ID_OBLIGATIE, 1, MAX_OCC_OBLIGATIE),
			
			};

 	private static long[] _tabelPrecedenta =
 		{
		// tabela de precedenta
 		start(ID_DECLARATIE100),

		startStart(ID_OBLIGATIE, ID_DECLARATIE100),
 	 	startEnd(ID_OBLIGATIE, ID_OBLIGATIE),
		endEnd(ID_DECLARATIE100, ID_OBLIGATIE),
 	 	endStart(ID_OBLIGATIE, ID_OBLIGATIE)
 	 	};


 	/**
 	 * Created by getDbAccess. The _writeDB paths and endDeclaratie call it directly.
 	 */
 	private DbAccessImpl _dbObj = null;

	private Declaratie100 _declaratie100 = null;
	
 	// maxim MAX_OCC_OBLIGATIE obligatii
 	private Obligatie[] _obligatie = null;
	/**
	 * validareStartTag fills the entry at this index and validareEndTag then increments it, so it
	 * always points at the obligation currently being read.
	 */
	int _cntObligatie;

	public ValidatorImpl()
 	 {
 	 init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
 	 } // ValidatorImpl


	/**
	 * Only the first call allocates. Later calls just refresh params, and each object's fields are
	 * cleared by initialization at its start tag.
	 */
	public void initializareDocument()
		{
		if (_declaratie100 == null)
			{
			_declaratie100 = new Declaratie100(this, null);
			_obligatie = new Obligatie[MAX_OCC_OBLIGATIE];
			for (int i = 0; i < MAX_OCC_OBLIGATIE; i++)
				_obligatie[i] = new Obligatie(this, _declaratie100);
			}
		else
			{
			_declaratie100.setParams();
			for (int i = 0; i < MAX_OCC_OBLIGATIE; i++)
				_obligatie[i].setParams();
			}
		// Resetting this makes the pool entries from the previous document count as unused.
		_cntObligatie = 0;
		} // initializareDocument

	public void finalizareDocument(Info info)
		{
		info._tipPerioada = "L";
		// luna is copied into both _luna and _perioada, with the period type set to "L".
		info._luna = adjustString(_declaratie100._luna);
		info._perioada = adjustString(_declaratie100._luna);
		info._an = adjustString(_declaratie100._an);
		info._numeDeclar = adjustString(_declaratie100._nume_declar);
		info._prenumeDeclar = adjustString(_declaratie100._prenume_declar);
		info._functieDeclar = adjustString(_declaratie100._functie_declar);
		info._cif = adjustString(_declaratie100._cui);
		info._denumire = adjustString(_declaratie100._den);
		info._adresa = adjustString(_declaratie100._adresa);
		info._telefon = adjustString(_declaratie100._telefon);
		info._fax = adjustString(_declaratie100._fax);
		info._mail = adjustString(_declaratie100._mail);
		info._sumaControl = adjustString(_declaratie100._totalPlata_A);
		info.setValue("d_anulare", adjustString(_declaratie100._d_anulare));
		info.setValue("temei", adjustString(_declaratie100._temei));
		info.setValue("d_succ", adjustString(_declaratie100._d_succ));
		info.setValue("cifS", adjustString(_declaratie100._cifS));
		info.setValue("d_dizolv", adjustString(_declaratie100._d_dizolv));

		
		// The arrays are sized to the filled count, so they are empty when there are no
		// obligations.
		String[] cod_oblig = new String[_cntObligatie];
		
		String[] tip_oblig = new String[_cntObligatie];
		String[] cod_bugetar = new String[_cntObligatie];
		String[] scadenta = new String[_cntObligatie];
		String[] suma_dat = new String[_cntObligatie];
		String[] suma_ded = new String[_cntObligatie];
		String[] suma_plata = new String[_cntObligatie];
		String[] suma_rest = new String[_cntObligatie];
		String[] suma_bonif = new String[_cntObligatie];
		String[] cota = new String[_cntObligatie];

		
		for (int idx = 0; idx < _cntObligatie; idx++)
			{
			// The code and _name are joined with " - " between them.
			cod_oblig[idx] = adjustString(_obligatie[idx]._cod_oblig) + " - " +
				_obligatie[idx]._name;
			tip_oblig[idx] = adjustString(_obligatie[idx]._tip_oblig);
			cod_bugetar[idx] = adjustString(_obligatie[idx]._cod_bugetar);
			scadenta[idx] = adjustString(_obligatie[idx]._scadenta);
			suma_dat[idx] = adjustString(_obligatie[idx]._suma_dat);
			suma_ded[idx] = adjustString(_obligatie[idx]._suma_ded);
			suma_plata[idx] = adjustString(_obligatie[idx]._suma_plata);
			suma_rest[idx] = adjustString(_obligatie[idx]._suma_rest);
			suma_bonif[idx] = adjustString(_obligatie[idx]._suma_bonif);
			// A null cota becomes "0". Other values are passed through as they are, without
			// adjustString.
			cota[idx] = (_obligatie[idx]._cota == null) ? "0" : _obligatie[idx]._cota;
			}
		
			
		info.setValue("cod_oblig", cod_oblig);
		
		info.setValue("tip_oblig", tip_oblig);
		info.setValue("cod_bugetar", cod_bugetar);
		info.setValue("scadenta", scadenta);
		info.setValue("suma_dat", suma_dat);
		info.setValue("suma_ded", suma_ded);
		info.setValue("suma_plata", suma_plata);
		info.setValue("suma_rest", suma_rest);
		info.setValue("suma_bonif", suma_bonif);
		info.setValue("cota", cota);

		// The totals are reported as decimal strings.
		info.setValue("total_plata_1", Long.toString(_declaratie100._total_oblig_1));
		info.setValue("total_plata_2", Long.toString(_declaratie100._total_oblig_2));
		} // finalizareDocument

  	protected DECDbAccessRoot getDbAccess()
  		{
  		_dbObj = new DbAccessImpl();
  		return _dbObj;
  		}

   	/**
   	  * intoarce zero in caz de succes
   	 */
   	public int validareStartTag(int idPereche)
		{
   		// Always returns 0; problems are recorded through addError in the data objects.
   		switch (idPereche)
   			{
			case ID_DECLARATIE100:
			    _declaratie100.initialization();
		    	_declaratie100.checkTag(0);
		    	// Once luna and an have been read with the flag at 1, the flag moves to 2.
		    	if (_extractValuesFlag == 1)
		    		_extractValuesFlag = 2;
	 	    	break;
	 		case ID_OBLIGATIE:
			    // Uses the current count as the index; the count is not incremented until the
			    // matching end tag.
			    _obligatie[_cntObligatie].initialization();
		    	_obligatie[_cntObligatie].checkTag(0);
	 	    	break;
				} // switch (idPereche)
 			return 0;
		} // validareStartTag

   	public int validareEndTag(int idPereche)
		{
   		switch (idPereche)
   			{
			case ID_DECLARATIE100:
	 		  	_declaratie100.aggregation(0);
	  		  	// The strings returned by the insert calls and by validariFinale are not used.
	  		  	if (_writeDB)
	  		  		{
	 		  		_dbObj.insertDeclaratie100(_declaratie100);
	 				}
		 		for (int i = 0; i < _cntObligatie; i++)
			 		{
	 		  		if (_writeDB)
	 		  			{
			 			_dbObj.insertObligatie(_obligatie[i]);
			 			}
		 			}
		 	   	if (_writeDB == false)
		 	   		{
		 		   	// Sorts only the filled range, using Obligatie's natural ordering;
		 		   	// checkUniqueness depends on this order. Reordering the pool is harmless,
		 		   	// because each entry is reinitialised before it is reused.
		 		   	Arrays.sort(_obligatie, 0, _cntObligatie);
					_declaratie100.checkUniqueness(_obligatie, _cntObligatie);
					}
		 		else
		 			{
		 			_dbObj.validariFinale();
		 			}
			    break;
			case ID_OBLIGATIE:
				// Incremented only after aggregation, so aggregation and the start tag work on the
				// same entry.
				_obligatie[_cntObligatie].aggregation(0);
 				_cntObligatie++;
				break;

				} // switch (idPereche)
 			return 0;
		} // validareEndTag

  	/**
  	 * Passes the id on to the database layer and ignores the returned message.
  	 */
  	protected void endDeclaratie(int declaratieId)
  		{
   		_dbObj.endDeclaratie(declaratieId);
  		}

  } // ValidatorImpl
