/*
 * Entry point for validating a d100 declaration: the constructor registers the declaration name
 * and version table with the base validator. main then parses the file named by its first argument
 * and writes the report to that name plus ".txt".
 */
package oblaro;

import dec.ValidatorRoot;

public class Validator extends ValidatorRoot
{
  public static final String DECLARATION_name = "d100";

  private static String[] _dateVersionTable = 
  {
  "2011-01 J2.0.7 0 0 2014-12-18",
  "2016-01 J2.9.1 1 0 2020-01-28",
  "2020-03 J4.0.1 2 0 2020-07-11",
  "2020-07 J4.2.0 3 0 2020-09-22",
  "2020-09 J5.0.0 2 0 2020-09-30",
  "2020-12 J7.1.0 5 0 2022-01-20",
  "2021-12 J15.0.0 6 0 2023-02-16"

  };

public Validator()
{
  initialize(DECLARATION_name, _dateVersionTable);
}

public static void main(String [] args)
{
  Validator r = new Validator();

  // args[0] must be present.
  int rez = r.parseDocument(args[0], args[0]+".txt");

  System.out.println("rezultat prelucrare: " + Integer.toString(rez));
}

}
