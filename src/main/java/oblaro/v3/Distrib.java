/*
 * Validates one distrib element and folds it into its Declaratie100 parent. checkTag reads the
 * attributes through the shared validator and checks cota against total_impozit. aggregation adds
 * the amounts to the parent and requires each cif_uat to appear only once. initialization clears
 * every field before the instance is reused.
 */
package oblaro.v3;

public class Distrib extends DataObjectRoot {

   //	atribute
   String _cod_judet ; long _cod_judet_f ;
   String _den_uat ;
   String _cif_uat ; long _cif_uat_f ;
   String _total_impozit ; double _total_impozit_f ;
   String _cota ; double _cota_f ;
   boolean _cota_ok ;


   public final static int TAG_COUNT = 1 ;

	public Distrib (ValidatorImpl validator, DataObjectRoot parinte) {
		super (validator, parinte, TAG_COUNT) ;
	}


  	public void checkTag (int tagCrt) {
   		startValidation(tagCrt) ;
      	_cod_judet = _validator.nextAttributeInList (_params.codJudet , "cod_judet" , 256 , 4 , 1) ; // cod_judet
      	_den_uat = _validator.nextAttribute ("den_uat" , 200 , 4 , 1); // den_uat
      	_cif_uat = _validator.nextAttributeAsCif ("cif_uat" , 1) ; // cif_uat
      	_total_impozit = _validator.nextAttributeDblPattern (0, null , 15 , 2 , "total_impozit" , 1) ; // total_impozit
            // _realValue holds the number parsed by the previous call, so it must be read before
            // the next attribute is parsed.
            _total_impozit_f = _validator._realValue ;
      	_cota = _validator.nextAttributeDblPattern (0, null , 15 , 2 , "cota" , 1) ; // cota
            _cota_f = _validator._realValue ;
            // cota = 50% din total_impozit, rotunjit la 2 zecimale
      {
         // Scaling by 10000, then rounding and dividing by 100 twice, leaves two decimals; e.g. a
         // total of 100.00 gives 500000, then 5000, then 50.0.
         double cotaCalculata = _total_impozit_f * 0.5 * 10000 ;
         cotaCalculata = _validator.round(cotaCalculata) / 100.0 ;
         cotaCalculata = _validator.round(cotaCalculata) / 100.0 ;
         // The doubles are compared exactly, so any difference in the second decimal raises
         // Rdistrib6.
         if (_cota_f != cotaCalculata)
            _validator.addError (1 , "Rdistrib6" , "" , _validator.fillParams ("cota (@0@) diferita de suma calculata (@1@)" , new Object[] {Double.toString(_cota_f) , Double.toString(cotaCalculata)})) ;
      }
      endValidation(tagCrt) ;
   }

   public void aggregation (int tagCrt) {
      // The cast requires the parent given at construction to be a Declaratie100.
      Declaratie100 P = (Declaratie100) _parent ;

      P.val_distribuita += _cota_f ;
      P.e_distrib = 1 ;
      // Amounts are also summed as rounded hundredths; e.g. a cota of 50.25 adds 5025.
      P.distrib += _validator.round(_cota_f * 100) ;
      P.impozit620 += _validator.round(_total_impozit_f * 100) ;
      if ( _cif_uat != null )
      {
         // _cnpUnic is static and so shared by every Declaratie100 instance; the first occurrence
         // is kept and each repeat raises Rcif_uat.
         if ( Declaratie100._cnpUnic.contains ( _cif_uat ))
            _validator.addError (1 , "Rcif_uat" , "" , _validator.fillParams ("cif_uat trebuie sa fie unic pe declaratie" , new Object[] {})) ;
         else
            Declaratie100._cnpUnic.add ( _cif_uat ) ;
      }

   }

	public void initialization () {
      	_cod_judet = null ;
      	_cod_judet_f = 0 ;
      	_den_uat = null ;
      	_cif_uat = null ;
      	_cif_uat_f = 0 ;
      	_total_impozit = null ;
      	_total_impozit_f = 0 ;
      	_cota = null ;
      	_cota_f = 0 ;
      	_cota_ok = false ;
	}

} // end class
