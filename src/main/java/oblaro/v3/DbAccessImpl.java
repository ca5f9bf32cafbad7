/*
 * Runs the loader's stored functions over JDBC for a parsed declaration: connectDB prepares one
 * CallableStatement per function, and each insert or check method binds its inputs and executes
 * it. In every call, position 1 receives the function's VARCHAR result and position 2 an INTEGER
 * output, and inputs start at position 3. The insert methods and validariFinale pass the executed
 * statement to the inherited establishResults, and any Throwable becomes a message with severity
 * 4. connectDB must succeed before any other method, because the statements stay null until it has
 * run.
 */
package oblaro.v3;

import dec.DECDbAccessRoot;
import dec.LogTrace;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class DbAccessImpl extends DECDbAccessRoot
{

//**************************************************************************
// COMPONENTE
//**************************************************************************

  // apeluri SQL pentru incarcarea D100
  private CallableStatement cstmtEndDeclaratie;
  /**
   * Prepared once per connection and reused for every call, with parameters bound again each time.
   */
  private CallableStatement cstmtDeclaratie100;
  private CallableStatement cstmtObligatie;
  private CallableStatement cstmtDistrib;
  private CallableStatement cstmtValidariFinale;

//**************************************************************************
// METODE
//**************************************************************************
  @Override
  public String connectDB(Connection conn)
  {
  	 String msg=null;
  	 		
    try
    {
      // The base connection setup runs first, and the statements are then prepared on the
      // inherited _connection.
      msg= super.connectDB(conn);
      cstmtEndDeclaratie = _connection.prepareCall("{? = call d100_loader.end_declaratie(?, ?)}");
      cstmtObligatie = _connection.prepareCall("{? = call d100_loader.insert_Obligatie_2020(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
      cstmtValidariFinale = _connection.prepareCall("{? = call d100_loader.validari_finale(?)}");
    	
      cstmtDeclaratie100 = _connection.prepareCall("{? = call d100_loader.insert_Declaratie100_2020(?,?,?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
      cstmtDistrib = _connection.prepareCall("{? = call d100_loader.insertDistrib(?, ?, ?, ?, ?, ?)}");
      // On success the base call's message is returned unchanged.
      return msg;
    }
    catch (Throwable e)
    {
	    // Any failure returns its message, and the statements after the failing step stay
	    // unprepared.
	    msg=e.getMessage();
      return msg;
    }

  }

//***********************************************************************
// setarea parametrilor  pt. terminarea prelucrarii declaratiei
//***********************************************************************
  public String endDeclaratie(int success)
  {
	  String msg=null;
    String descParcurs = "finalizari declaratie";
    int sev;

    try
    {
      // Reads the result and severity directly instead of using establishResults, so this method
      // can log the error itself.
      cstmtEndDeclaratie.registerOutParameter(1, Types.VARCHAR);
      cstmtEndDeclaratie.registerOutParameter(2, Types.INTEGER);
      // The outcome code passed in by the validator becomes the procedure's second argument.
      cstmtEndDeclaratie.setInt(3, success);
      cstmtEndDeclaratie.execute();
      // A failure while reading the outputs is treated like a failed call, with severity 4.
      try
      {
      	 msg=cstmtEndDeclaratie.getString(1);
         sev=cstmtEndDeclaratie.getInt(2);
      }
      catch(Throwable e)
      {
         msg=e.getMessage();
         sev=4;
      }
    }
    catch (Throwable e)
    {
     msg=e.getMessage();
     sev = 4;
    }

    // Severity above 1 is logged at level 2, and the message is returned in every case, so a
    // caller gets the text even for severity 0 or 1.
    if (sev > 1)
    {
    	LogTrace.log("eroare endDeclaratie: " + msg, 2);
    }
    
    return msg;
  }

  public String insertDeclaratie100(Declaratie100 declaratie100)
  {
    String descParcurs = "declaratie100";

    try
    {
      // Bind order must match the function's parameter list: period, declarant, taxpayer, total,
      // annulment and succession fields, then the borderou and distribution fields at positions 20
      // to 22.
      cstmtDeclaratie100.registerOutParameter(1, Types.VARCHAR);
      cstmtDeclaratie100.registerOutParameter(2, Types.INTEGER);
      cstmtDeclaratie100.setString(3, declaratie100._luna);
      cstmtDeclaratie100.setString(4, declaratie100._an);
      cstmtDeclaratie100.setString(5, declaratie100._nume_declar);
      cstmtDeclaratie100.setString(6, declaratie100._prenume_declar);
      cstmtDeclaratie100.setString(7, declaratie100._functie_declar);
      cstmtDeclaratie100.setString(8, declaratie100._cui);
      cstmtDeclaratie100.setString(9, declaratie100._den);
      cstmtDeclaratie100.setString(10, declaratie100._adresa);
      cstmtDeclaratie100.setString(11, declaratie100._telefon);
      cstmtDeclaratie100.setString(12, declaratie100._fax);
      cstmtDeclaratie100.setString(13, declaratie100._mail);
      
      cstmtDeclaratie100.setString(14, declaratie100._totalPlata_A);
      
      cstmtDeclaratie100.setString(15, declaratie100._d_anulare);
      cstmtDeclaratie100.setString(16, declaratie100._temei);
      cstmtDeclaratie100.setString(17, declaratie100._d_succ);
      cstmtDeclaratie100.setString(18, declaratie100._cifS);
      cstmtDeclaratie100.setString(19, declaratie100._d_dizolv);

     
      cstmtDeclaratie100.setString(20, declaratie100._nr_borderou);
      cstmtDeclaratie100.setString(21, declaratie100._nr_data_borderou);
      cstmtDeclaratie100.setString(22, declaratie100._suma_distrib);

      cstmtDeclaratie100.execute();
      // The executed statement's outputs are interpreted by establishResults under the label
      // "declaratie100".
      return establishResults(cstmtDeclaratie100, descParcurs);
    }
    catch (Throwable e)
    {
      // Errors, including the NullPointerException from a statement left null by a failed
      // connectDB, are reported with severity 4 under the same label.
      return establishResults(e.getMessage(), 4, descParcurs);
    }
  }

  public String insertDistrib(Distrib distrib)
  {
    String descParcurs = "distrib";

    try
    {
      // Five distribution fields are bound from position 3 under the label "distrib".
      cstmtDistrib.registerOutParameter(1, Types.VARCHAR);
      cstmtDistrib.registerOutParameter(2, Types.INTEGER);
      cstmtDistrib.setString(3, distrib._cod_judet);
      cstmtDistrib.setString(4, distrib._den_uat);
      cstmtDistrib.setString(5, distrib._cif_uat);
      cstmtDistrib.setString(6, distrib._total_impozit);
      cstmtDistrib.setString(7, distrib._cota);

      cstmtDistrib.execute();
      return establishResults(cstmtDistrib, descParcurs);
    }
    catch (Throwable e)
    {
      return establishResults(e.getMessage(), 4, descParcurs);
    }
  }

  public String insertObligatie(Obligatie obligatie)
  {
    String descParcurs = "obligatie";

    try
    {
      cstmtObligatie.registerOutParameter(1, Types.VARCHAR);
      cstmtObligatie.registerOutParameter(2, Types.INTEGER);
      // Position 3 always gets the constant "1"; the obligation's own fields follow from position
      // 4, with cota at 12 before suma_bonif at 13.
      cstmtObligatie.setString(3, "1");
      cstmtObligatie.setString(4, obligatie._cod_oblig);
      cstmtObligatie.setString(5, obligatie._cod_bugetar);
      cstmtObligatie.setString(6, obligatie._scadenta);
      cstmtObligatie.setString(7, obligatie._nr_evid);
      cstmtObligatie.setString(8, obligatie._suma_dat);
      cstmtObligatie.setString(9, obligatie._suma_ded);
      cstmtObligatie.setString(10, obligatie._suma_plata);
      cstmtObligatie.setString(11, obligatie._suma_rest);
      cstmtObligatie.setString(12, obligatie._cota);
      cstmtObligatie.setString(13, obligatie._suma_bonif);
      

      cstmtObligatie.execute();
      return establishResults(cstmtObligatie, descParcurs);
    }
    catch (Throwable e)
    {
      return establishResults(e.getMessage(), 4, descParcurs);
    }
  }

  public String validariFinale()
  {
    String descParcurs = "validariFinale";

    try
    {
      // Takes no inputs; only the two output positions are registered before execute.
      cstmtValidariFinale.registerOutParameter(1, Types.VARCHAR);
      cstmtValidariFinale.registerOutParameter(2, Types.INTEGER);
      cstmtValidariFinale.execute();
      return establishResults(cstmtValidariFinale, descParcurs);
    }
    catch (Throwable e)
    {
      return establishResults(e.getMessage(), 4, descParcurs);
    }
  }

}
