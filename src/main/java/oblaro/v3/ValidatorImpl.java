/*
 * Drives validation of a declaration made of one declaratie100 root with obligatie and distrib
 * children. The base class reports each start and end tag by id. Start tags clear and check the
 * next preallocated object, and end tags aggregate it and advance its counter. The root's end tag
 * either writes everything through DbAccessImpl or, without database writing, sorts the
 * obligations and checks them for uniqueness. initializareDocument must run before each document,
 * and finalizareDocument copies the collected values into an Info object.
 */
package oblaro.v3;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.util.Arrays;

public class ValidatorImpl extends DECValidatorRoot {

	static final String DEC_NAMESPACE = "mfp:anaf:dgti:d100:declaratie:v2" ;
	static final int ID_DECLARATIE100 = 0 ;
	static final int MIN_OCC_DECLARATIE100 = 1 ;
	static final int MAX_OCC_OBLIGATIE = 1300 ;
	static final int ID_OBLIGATIE = 1 ;
	static final int MIN_OCC_DISTRIB = 0 ;
	static final int MAX_OCC_DISTRIB = 1000 ;
	static final int ID_DISTRIB = 2 ;

	/**
	 * Registers the tag table and the ordering table with the base validator; both static arrays
	 * are initialized before any constructor runs.
	 */
	public ValidatorImpl () {
		init (_taguri , _tabelPrecedenta , DEC_NAMESPACE) ;
	}


	public void initializareDocument () {
		// The first call allocates pools of 1300 Obligatie and 1000 Distrib objects, all parented
		// to the root. Later calls keep these objects and only refresh their parameters, so each
		// element's fields must be cleared by initialization before reuse.
		if (_declaratie100 == null) {
			_declaratie100 = new Declaratie100 (this , null ) ;
         	_obligatie = new Obligatie [MAX_OCC_OBLIGATIE] ;
         	for (int _it = 0 ; _it < MAX_OCC_OBLIGATIE ; _it ++)
         		_obligatie[_it] = new Obligatie (this , _declaratie100) ;
         	_distrib = new Distrib [MAX_OCC_DISTRIB] ;
         	for (int _it = 0 ; _it < MAX_OCC_DISTRIB ; _it ++)
         		_distrib[_it] = new Distrib (this , _declaratie100) ;
        	}
      	else {
			_declaratie100.setParams() ;
         	for (int _it = 0 ; _it < MAX_OCC_OBLIGATIE ; _it ++)
         		_obligatie[_it].setParams() ;
         	for (int _it = 0 ; _it < MAX_OCC_DISTRIB ; _it ++)
         		_distrib[_it].setParams() ;
      	}
      	// Counters restart at zero so the next document fills the pools from slot 0.
      	_cntObligatie = 0 ;
      	_cntDistrib = 0 ;
	}

	public void finalizareDocument (Info info) {
		info._tipPerioada = "L" ;
		info._luna = adjustString (_declaratie100._luna) ;
		// _luna fills both the month and the period fields.
		info._perioada = adjustString (_declaratie100._luna) ;
		info._an = adjustString (_declaratie100._an) ;
		info._numeDeclar = adjustString (_declaratie100._nume_declar) ;
		info._prenumeDeclar = adjustString (_declaratie100._prenume_declar) ;
		info._functieDeclar = adjustString (_declaratie100._functie_declar) ;
		info._cif = adjustString (_declaratie100._cui) ;
		info._denumire = adjustString (_declaratie100._den) ;
		info._adresa = adjustString (_declaratie100._adresa) ;
		info._telefon = adjustString (_declaratie100._telefon) ;
		info._fax = adjustString (_declaratie100._fax) ;
		info._mail = adjustString (_declaratie100._mail) ;
		info.setValue ("nr_borderou" , adjustString (_declaratie100._nr_borderou)) ;
		info.setValue ("data_borderou" , adjustString (_declaratie100._nr_data_borderou)) ;
		info.setValue ("suma_distrib" , adjustString (_declaratie100._suma_distrib)) ;
		info._sumaControl = adjustString (_declaratie100._totalPlata_A) ;
		info.setValue ("d_anulare" , adjustString (_declaratie100._d_anulare)) ;
		info.setValue ("temei" , adjustString (_declaratie100._temei)) ;
		info.setValue ("d_succ" , adjustString (_declaratie100._d_succ)) ;
		info.setValue ("cifS" , adjustString (_declaratie100._cifS)) ;
		info.setValue ("d_dizolv" , adjustString (_declaratie100._d_dizolv)) ;
      	// Parallel arrays hold one slot per completed obligatie in pool order; if the root end tag
      	// sorted the pool, that sorted order is the one used here.
      	String [] cod_oblig = new String [_cntObligatie] ;
      	String [] tip_oblig = new String [_cntObligatie] ;
      	String [] cod_bugetar = new String [_cntObligatie] ;
      	String [] scadenta = new String [_cntObligatie] ;
      	String [] suma_dat = new String [_cntObligatie] ;
      	String [] suma_ded = new String [_cntObligatie] ;
      	String [] suma_plata = new String [_cntObligatie] ;
      	String [] suma_rest = new String [_cntObligatie] ;
      	String [] suma_bonif = new String [_cntObligatie] ;
      	String [] cota = new String [_cntObligatie] ;
      	for (int it = 0 ; it < _cntObligatie ; it ++) {
			cod_oblig[it] = adjustString (_obligatie[it]._cod_oblig) + " - " + _obligatie[it]._name;
			tip_oblig[it] = adjustString (_obligatie[it]._tip_oblig) ;
			cod_bugetar[it] = adjustString (_obligatie[it]._cod_bugetar) ;
			scadenta[it] = adjustString (_obligatie[it]._scadenta) ;
			suma_dat[it] = adjustString (_obligatie[it]._suma_dat) ;
			suma_ded[it] = adjustString (_obligatie[it]._suma_ded) ;
			suma_plata[it] = adjustString (_obligatie[it]._suma_plata) ;
			suma_rest[it] = adjustString (_obligatie[it]._suma_rest) ;
			suma_bonif[it] = adjustString (_obligatie[it]._suma_bonif) ;
			// Unlike the other fields, a missing cota becomes the string 0 instead of going
			// through adjustString.
			cota[it] = _obligatie[it]._cota == null ? "0" : _obligatie[it]._cota ;
        	}
      	info.setValue ("cod_oblig" , cod_oblig) ;
      	info.setValue ("tip_oblig" , tip_oblig) ;
      	info.setValue ("cod_bugetar" , cod_bugetar) ;
      	info.setValue ("scadenta" , scadenta) ;
      	info.setValue ("suma_dat" , suma_dat) ;
      	info.setValue ("suma_ded" , suma_ded) ;
      	info.setValue ("suma_plata" , suma_plata) ;
      	info.setValue ("suma_rest" , suma_rest) ;
      	info.setValue ("suma_bonif" , suma_bonif) ;
      	info.setValue ("cota" , cota) ;
      	info.setValue ("total_plata_1" , Long.toString (_declaratie100._total_oblig_1)) ;
      	info.setValue ("total_plata_2" , Long.toString (_declaratie100._total_oblig_2)) ;
      	String [] cod_judet = new String [_cntDistrib] ;
      	String [] den_uat = new String [_cntDistrib] ;
      	String [] cif_uat = new String [_cntDistrib] ;
      	String [] total_impozit = new String [_cntDistrib] ;
      	String [] cota1 = new String [_cntDistrib] ;
      	for (int it = 0 ; it < _cntDistrib ; it ++) {
			cod_judet[it] = adjustString (_distrib[it]._cod_judet) ;
			den_uat[it] = adjustString (_distrib[it]._den_uat) ;
			cif_uat[it] = adjustString (_distrib[it]._cif_uat) ;
			total_impozit[it] = adjustString (_distrib[it]._total_impozit) ;
			cota1[it] = adjustString (_distrib[it]._cota) ;
        	}
      	info.setValue ("cod_judet" , cod_judet) ;
      	info.setValue ("den_uat" , den_uat) ;
      	info.setValue ("cif_uat" , cif_uat) ;
      	info.setValue ("total_impozit" , total_impozit) ;
      	info.setValue ("cota1" , cota1) ;
	}

	protected DECDbAccessRoot getDbAccess () {
	    // Each call replaces _dbObj with a new instance; validareEndTag and endDeclaratie use
	    // whichever instance was set last.
	    _dbObj = new DbAccessImpl () ;
	    return _dbObj ;
	}

	private DbAccessImpl _dbObj = null ;
	private Declaratie100 _declaratie100 = null ;
	private Obligatie [] _obligatie = null ;
	private Distrib [] _distrib = null ;


	public int validareStartTag (int id) {
	    switch (id) {
        	case ID_DECLARATIE100 :  // declaratie100
		        _declaratie100.initialization() ;
				_declaratie100.checkTag (0) ;
				// Only moves the flag from 1 to 2, once the root's attributes have been checked;
				// any other value stays unchanged.
				if (_extractValuesFlag == 1) _extractValuesFlag = 2 ;
        		break ;
        	case ID_OBLIGATIE :  // obligatie
		        // The counter is not advanced here, so the matching end tag acts on this same
		        // slot.
		        _obligatie[_cntObligatie].initialization() ;
				_obligatie[_cntObligatie].checkTag (0) ;
        		break ;
        	case ID_DISTRIB :  // distrib
		        _distrib[_cntDistrib].initialization() ;
				_distrib[_cntDistrib].checkTag (0) ;
        		break ;
      		}
		return 0 ;
	} // startTag

	public int validareEndTag (int id) {
		switch (id) {
        	case ID_DECLARATIE100 :  // declaratie100
				// By the root's end tag every child has already ended, so all child amounts are
				// added into the root before its own aggregation runs.
				_declaratie100.aggregation (0) ;
				if (_writeDB) {
					_dbObj.insertDeclaratie100 (_declaratie100) ;
				}
				// Children are inserted in document order, after the root row.
				for (int i = 0 ; i < _cntObligatie ; i ++)
					if (_writeDB) _dbObj.insertObligatie (_obligatie[i]) ;
				for (int i = 0 ; i < _cntDistrib ; i ++)
					if (_writeDB) _dbObj.insertDistrib (_distrib[i]) ;
				if (_writeDB) {
					_dbObj.validariFinale () ;
				}
				else {
					// Only the filled range from 0 to _cntObligatie is sorted, which requires the
					// Obligatie objects to be mutually comparable.
					Arrays.sort (_obligatie , 0 , _cntObligatie) ;
					_declaratie100.checkUniqueness (_obligatie  , _cntObligatie) ;
				}
        		break ;
        	case ID_OBLIGATIE :  // obligatie
				_obligatie[_cntObligatie].aggregation (0) ;
				_cntObligatie ++ ;
        		break ;
        	case ID_DISTRIB :  // distrib
				_distrib[_cntDistrib].aggregation (0) ;
				_cntDistrib ++ ;
        		break ;

	      }
			return 0 ;
	} // endTag

	/**
	 * Delegates to the object created by getDbAccess, so that call must have happened first.
	 */
	protected void endDeclaratie (int nrCritical) {
    _dbObj.endDeclaratie (nrCritical) ;
	}



   /**
    * Number of completed obligatie and distrib elements in the current document; each is also the
    * slot index the next start tag of that kind uses.
    */
   int _cntObligatie ;
   int _cntDistrib ;


	/**
	 * Occurrence limits are exactly one declaratie100, 1 to 1300 obligatie and 0 to 1000 distrib,
	 * matching the pool sizes allocated in initializareDocument.
	 */
	private static DECTag [] _taguri = {
		new DECTag ("declaratie100" , ID_DECLARATIE100 , MIN_OCC_DECLARATIE100 , 1 , true) ,
		new DECTag ("obligatie" , ID_OBLIGATIE , 1 , MAX_OCC_OBLIGATIE) ,
		new DECTag ("distrib" , ID_DISTRIB , MIN_OCC_DISTRIB , MAX_OCC_DISTRIB) ,
	} ;

	/**
	 * Ordering rules between tag ids, each built by a base-class helper from an ordered pair of
	 * ids; the base validator checks the document against them.
	 */
	private static long [] _tabelPrecedenta = {
    	start (ID_DECLARATIE100) ,
    	startStart (ID_OBLIGATIE , ID_DECLARATIE100) ,
    	startStart (ID_DISTRIB , ID_DECLARATIE100) ,
    	startEnd (ID_OBLIGATIE , ID_OBLIGATIE) ,
    	startEnd (ID_DISTRIB , ID_DISTRIB) ,
    	startEnd (ID_DISTRIB , ID_OBLIGATIE) ,
    	endEnd (ID_DECLARATIE100 , ID_OBLIGATIE) ,
    	endEnd (ID_DECLARATIE100 , ID_DISTRIB) ,
    	endStart (ID_OBLIGATIE , ID_OBLIGATIE) ,
    	endStart (ID_DISTRIB , ID_DISTRIB) ,
	} ;
} // end class
