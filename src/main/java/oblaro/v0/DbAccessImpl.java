/*
 * Loads a validated declaration into a database through stored functions of d100_loader. connectDB
 * prepares one callable statement per function and must run before any other method, since the
 * statements are only created there. Each call registers a VARCHAR message at position 1 and an
 * INTEGER status at position 2, binds inputs from position 3 on, executes, and hands the outcome
 * to the base class's establishResults. A throwable never propagates; it is turned into its
 * message with status 4.
 */
package oblaro.v0;

import dec.DECDbAccessRoot;
import dec.LogTrace;

import java.sql.CallableStatement;
import java.sql.Connection;

public class DbAccessImpl extends DECDbAccessRoot
{ 

private CallableStatement cstmtEndDeclaratie;
private CallableStatement cstmtDeclaratie100;
private CallableStatement cstmtObligatie;
private CallableStatement cstmtValidariFinale;

  /**
   * Returns the base class's result, or the throwable's message if connecting or any prepare
   * fails; statements prepared before the failure remain set.
   */
  @Override
  public String connectDB(Connection conn)
  {
  String rez;
  
     try
     {
     rez = super.connectDB(conn);
      
     // The leading "? =" is position 1 and the call's own placeholders continue from 2, which is
     // why the out parameters sit at 1 and 2 and inputs start at 3.
     cstmtEndDeclaratie = _connection.prepareCall("{? = call d100_loader.end_declaratie(?, ?)}");

     cstmtDeclaratie100 = _connection.prepareCall("{? = call d100_loader.insert_Declaratie100(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");

     cstmtObligatie= _connection.prepareCall("{? = call d100_loader.insert_Obligatie(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");

     cstmtValidariFinale= _connection.prepareCall("{? = call d100_loader.validari_finale(?)}");

     }
     catch (Throwable tr)
     {
       rez = tr.getMessage();
     }

     return rez;
  }

  public String endDeclaratie(int declaratieID)
  {
  String label = "finalizari declaratie";
  String sMsg = null;
  int iResult = 0;

    try
    {
      cstmtEndDeclaratie.registerOutParameter(1, java.sql.Types.VARCHAR);
      cstmtEndDeclaratie.registerOutParameter(2, java.sql.Types.INTEGER);
      cstmtEndDeclaratie.setInt(3, declaratieID);

      cstmtEndDeclaratie.execute();

      // The inner try separates failures while reading results from failures while executing; both
      // map to status 4.
      try
      {
       sMsg = cstmtEndDeclaratie.getString(1);
       iResult = cstmtEndDeclaratie.getInt(2);
      }
      catch (Throwable ths)
      {
       sMsg = ths.getMessage();
       iResult = 4;
      }

    }
    catch (Throwable tr)
    {
      sMsg  = tr.getMessage();
      iResult = 4;
    }  

    // Status 4 is assigned on every exception, so failures are always logged; a status of 1 is not
    // logged, but 2 or more is.
    if (iResult > 1) 
    {
        LogTrace.log("eroare endDeclaratie: " + sMsg, 2);
    }

    return sMsg;
  }

  /**
   * Sends the declaration header as strings; positions 15 and 16 are always empty strings and
   * position 19 is always "0".
   */
  public String insertDeclaratie100(Declaratie100 declarat)
  {
   String label = "declaratie100";

     try
     {
      cstmtDeclaratie100.registerOutParameter(1, java.sql.Types.VARCHAR);
      cstmtDeclaratie100.registerOutParameter(2, java.sql.Types.INTEGER);

      cstmtDeclaratie100.setString(3,  declarat._luna);
      cstmtDeclaratie100.setString(4,  declarat._an);
      cstmtDeclaratie100.setString(5,  declarat._nume_declar);
      cstmtDeclaratie100.setString(6,  declarat._prenume_declar);
      cstmtDeclaratie100.setString(7,  declarat._functie_declar);
      cstmtDeclaratie100.setString(8,  declarat._cui);
      cstmtDeclaratie100.setString(9,  declarat._den);
      cstmtDeclaratie100.setString(10,  declarat._adresa);
      cstmtDeclaratie100.setString(11,  declarat._telefon);
      cstmtDeclaratie100.setString(12,  declarat._fax);
      cstmtDeclaratie100.setString(13,  declarat._mail);
      cstmtDeclaratie100.setString(14,  declarat._totalPlata_A);
      cstmtDeclaratie100.setString(15,  "");
      cstmtDeclaratie100.setString(16,  "");
      cstmtDeclaratie100.setString(17,  declarat._d_succ);
      cstmtDeclaratie100.setString(18,  declarat._cifS);
      cstmtDeclaratie100.setString(19, "0");

      cstmtDeclaratie100.execute();
    
      // The returned label is whatever establishResults derives from the executed statement's
      // outputs.
      label = establishResults(cstmtDeclaratie100, label);
     }
     catch (Throwable tr) 
     {
       label = establishResults(tr.getMessage(), 4, label);
     } 

    return label;
  }

  /**
   * Sends the text form of each obligation field; position 12 is fixed to "0".
   */
  public String insertObligatie(Obligatie oblig)
  {
   String label = "obligatie";

     try
     {
      cstmtObligatie.registerOutParameter(1, java.sql.Types.VARCHAR);
      cstmtObligatie.registerOutParameter(2, java.sql.Types.INTEGER);

      cstmtObligatie.setString(3, oblig._tip_oblig);
      cstmtObligatie.setString(4, oblig._cod_oblig);
      cstmtObligatie.setString(5, oblig._cod_bugetar);
      cstmtObligatie.setString(6, oblig._scadenta);
      cstmtObligatie.setString(7, oblig._nr_evid);
      cstmtObligatie.setString(8, oblig._suma_dat);
      cstmtObligatie.setString(9, oblig._suma_ded);
      cstmtObligatie.setString(10, oblig._suma_plata);
      cstmtObligatie.setString(11, oblig._suma_rest);
      cstmtObligatie.setString(12, "0");


      cstmtObligatie.execute();
    
      label = establishResults(cstmtObligatie, label);
     }
     catch (Throwable tr) 
     {
       label = establishResults(tr.getMessage(), 4, label);
     } 

    return label;
  }

  /**
   * Takes no inputs; only the message and status outputs are bound.
   */
  public String validariFinale()
  {
  String sMsg = "validariFinale";

    try
    {
     cstmtValidariFinale.registerOutParameter(1, java.sql.Types.VARCHAR);
     cstmtValidariFinale.registerOutParameter(2, java.sql.Types.INTEGER);
  
     cstmtValidariFinale.execute();

     sMsg = establishResults(cstmtValidariFinale, sMsg);
    }
    catch (Throwable thr)
    {
     sMsg = establishResults(thr.getMessage(), 4, sMsg);
    }  

    return sMsg;
  }

}
