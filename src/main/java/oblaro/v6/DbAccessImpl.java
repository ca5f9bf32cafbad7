/*
 * Writes a D100 declaration to the database through four stored functions of d100_loader.
 * connectDB prepares one callable statement per function after the inherited connect, so it must
 * run before any other method. The insert methods then bind object fields, validariFinale runs the
 * final checks and endDeclaratie closes a declaration by id. Each call registers the function
 * result at index 1 and a numeric status code at index 2, and maps any exception to code 4.
 */
package oblaro.v6;

import dec.DECDbAccessRoot;
import dec.LogTrace;

import java.sql.CallableStatement;
import java.sql.Connection;

public class DbAccessImpl extends DECDbAccessRoot
{

  // callable statement objects
  private CallableStatement cstmtEndDeclaratie;
  private CallableStatement cstmtDeclaratie100;
  private CallableStatement cstmtObligatie;
  private CallableStatement cstmtValidariFinale;

  /**
   * Returns what the inherited connect returns, or the exception message if that connect or any
   * prepareCall throws; statements after the failing one stay unprepared.
   */
  public String connectDB(Connection connection)
  {
    String result = null;

    try
    {
      result = super.connectDB(connection); // connect to the database
      // Uses the inherited _connection, so preparing must come after super.connectDB.
      cstmtEndDeclaratie = _connection
          .prepareCall("{? = call d100_loader.end_declaratie(?, ?)}");
      cstmtDeclaratie100 = _connection
          .prepareCall("{? = call d100_loader.insert_Declaratie100(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
      cstmtObligatie = _connection
          .prepareCall("{? = call d100_loader.insert_Obligatie_2020_12(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)}");
      cstmtValidariFinale = _connection
          .prepareCall("{? = call d100_loader.validari_finale(?)}");

    }
    catch (Throwable e)
    {
      result = e.getMessage();
    }

    return result;
  }

  public String endDeclaratie(int declaratieFId)
  {
    String objectName = "finalizari declaratie";
    String retMessage = null;
    int retCode = 0;

    try
    {
      // Index 1 is the function's text result and index 2 its status code, so the id goes to index
      // 3.
      cstmtEndDeclaratie.registerOutParameter(1, java.sql.Types.VARCHAR);
      cstmtEndDeclaratie.registerOutParameter(2, java.sql.Types.INTEGER);
      cstmtEndDeclaratie.setInt(3, declaratieFId);

      cstmtEndDeclaratie.execute();

      try
      {
        retMessage = cstmtEndDeclaratie.getString(1);
        retCode = cstmtEndDeclaratie.getInt(2);

      }
      catch (Throwable e)
      {
        // A read failure after a successful execute is handled like a call failure: code 4 plus
        // the exception message.
        retCode = 4;
        retMessage = e.getMessage();
      }

    }
    catch (Throwable e)
    {
      retCode = 4;
      retMessage = e.getMessage();
    }

    // Only codes above 1 are logged, so 0 and 1 pass silently; for example an exception gives code
    // 4, which is logged. The message is returned in every case.
    if (retCode > 1)
    {
      // log eroarea
      LogTrace.log("eroare endDeclaratie: " + retMessage, 2);
    }
    return retMessage;
  }

  public String insertDeclaratie100(Declaratie100 declaratie100)
  {
    String objectName = "declaratie100";
    try
    {
      cstmtDeclaratie100.registerOutParameter(1, java.sql.Types.VARCHAR);
      cstmtDeclaratie100.registerOutParameter(2, java.sql.Types.INTEGER);
      // Indexes 3 to 19 must follow the procedure's parameter order: 17 fields after the two out
      // parameters, filling the 19 placeholders.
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

      cstmtDeclaratie100.execute();

      return establishResults(cstmtDeclaratie100, objectName);

    }
    catch (Throwable e)
    {
      // The exception message with code 4 goes through the same result handling as a completed
      // call.
      return establishResults(e.getMessage(), 4, objectName);
    }
  }

  public String insertObligatie(Obligatie obligatie)
  {
    String objectName = "obligatie";
    try
    {
      cstmtObligatie.registerOutParameter(1, java.sql.Types.VARCHAR);
      cstmtObligatie.registerOutParameter(2, java.sql.Types.INTEGER);
      // Index 3 is always the literal "1"; the obligation's twelve fields fill indexes 4 to 15.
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
      cstmtObligatie.setString(13, obligatie._suma_redu);
      cstmtObligatie.setString(14, obligatie._suma_spons);
      cstmtObligatie.setString(15, obligatie._suma_AMEF);
      cstmtObligatie.execute();
      return establishResults(cstmtObligatie, objectName);
    }
    catch (Throwable e)
    {
      return establishResults(e.getMessage(), 4, objectName);
    }
  }

  public String validariFinale()
  {
    String objectName = "validariFinale";

    try
    {
      // Only the result and status are bound, because the function takes no input argument.
      cstmtValidariFinale.registerOutParameter(1, java.sql.Types.VARCHAR);
      cstmtValidariFinale.registerOutParameter(2, java.sql.Types.INTEGER);
      cstmtValidariFinale.execute();
      return establishResults(cstmtValidariFinale, objectName);
    }
    catch (Throwable t)
    {
      return establishResults(t.getMessage(), 4, objectName);
    }
  }
}
