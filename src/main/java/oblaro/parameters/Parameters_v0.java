/*
 * Fills the lookup tables inherited from Parameters with fixed data, all inside one constructor.
 * Each table is first written as an array literal in editing order and then sorted in place with
 * Arrays.sort, so each array the constructor leaves behind is in ascending order, whatever order
 * its literal uses. The obligation codes are the shared thread: every code used by _contUnic,
 * _obligActiveTable, _statusTable and _exceptiiPerioadaDizolv also appears in _listaCodOblig.
 * Nothing here reads input or depends on call order after construction, since the constructor is
 * the only member declared.
 */
package oblaro.parameters;

import oblaro.Parameters;

import java.util.Arrays;

/**
 * This class stores the Parameters for OblaRo
 *
 * <p>obligActiveTable - general table of activity period for all obligations
 * <p>listaCodOblig - the list of all obligation codes
 * <p>codJudet - the list of all codes of the counties
 * <p>statusTable - the general table of status table
 * <p>contUnic - the list of obligations classified as unique obligations
 * <p>listaCote - the list of all possible values for percentage cote
 * <p>exceptiiPerioadaDizolv - exceptions from the dissolution rules list
 */
public class Parameters_v0 extends Parameters {
  /**
   * Takes no arguments and has no other source of data: every value comes from the literals below.
   * Each call evaluates the array literals again, so two instances hold equal contents in separate
   * arrays, and changing one instance's array leaves the other untouched. Adding or removing an
   * obligation code means editing several of the literals below together, because the same codes
   * recur across the master list, the activity entries, the status rows and the exception list.
   */
  public Parameters_v0() {
    // Runs the Parameters constructor before any field is set here, so whatever it stores in these
    // inherited fields is replaced by the assignments that follow.
    super();
    // The 125 long literals are autoboxed into Long elements of an object array, unlike _contUnic
    // and _exceptiiPerioadaDizolv, which use primitive arrays. The literal follows no numeric
    // order: it opens 102, 103, 106, 105, and 105 only moves ahead of 106 once the sort below
    // runs. Arrays.sort on a Long[] throws NullPointerException on a null element, so any code
    // added here must be a real value. Every code used by the later tables in this constructor
    // also appears in this list.
    this._listaCodOblig =
        new Long[] {
          102L, 103L, 106L, 105L, 150L, 121L, 122L, 710L, 611L, 615L, 616L, 614L, 604L, 605L, 609L,
          617L, 606L, 608L, 620L, 613L, 690L, 612L, 140L, 810L, 750L, 755L, 756L, 780L, 111L, 211L,
          216L, 212L, 217L, 213L, 214L, 215L, 221L, 222L, 224L, 225L, 231L, 232L, 233L, 234L, 235L,
          236L, 238L, 237L, 270L, 244L, 242L, 243L, 261L, 275L, 504L, 945L, 941L, 942L, 943L, 944L,
          510L, 535L, 450L, 455L, 456L, 758L, 621L, 781L, 711L, 712L, 713L, 251L, 252L, 253L, 254L,
          255L, 256L, 257L, 258L, 259L, 631L, 632L, 633L, 634L, 635L, 636L, 637L, 638L, 639L, 640L,
          536L, 537L, 701L, 641L, 226L, 227L, 825L, 538L, 539L, 130L, 607L, 611L, 619L, 622L, 623L,
          624L, 107L, 127L, 128L, 754L, 759L, 541L, 626L, 161L, 766L, 767L, 108L, 551L, 552L, 553L,
          708L, 709L, 162L, 642L, 763L
        };
    // Sorts by Long's natural numeric order with the stable object sort, so afterwards the array
    // begins 102, 103, 105, 106, 107, 108, 111 and ends 941, 942, 943, 944, 945.
    // Arrays.binarySearch gives defined results on this array only because of this step; searching
    // the unsorted literal could miss codes that are present.
    Arrays.sort(this._listaCodOblig);
    // Holds 42 two-character strings; "51" sits after "11" and "52" after "17" in the literal, so
    // the source order is not the sorted order. Strings sort character by character, not by
    // numeric value, so the result matches numeric order only because every value has exactly two
    // digits with a leading zero where needed. A one-digit value such as "5" would sort after "40"
    // and before "51", so new values must keep the two-digit form.
    this.codJudet =
        new String[] {
          "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "51", "12", "13", "14",
          "15", "16", "17", "52", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28",
          "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40"
        };
    // After this sort the array runs "01" to "40" in order and then "51", "52", which moves both
    // out-of-place literals to the end. Lookups by Arrays.binarySearch over this array rely on
    // that order.
    Arrays.sort(this.codJudet);
    // A primitive long array of 45 codes, each of which also appears in _listaCodOblig; being
    // primitive, it cannot hold null and needs no boxing when compared. Its literal begins in the
    // same order as the master list, with 106 written before 105, so it is no more sorted than
    // that list until the next step.
    this._contUnic =
        new long[] {
          102L, 103L, 106L, 105L, 150L, 121L, 122L, 710L, 615L, 616L, 614L, 604L, 605L, 609L, 617L,
          606L, 608L, 613L, 690L, 612L, 140L, 810L, 780L, 111L, 621L, 631L, 632L, 633L, 634L, 635L,
          636L, 637L, 638L, 639L, 640L, 641L, 130L, 607L, 611L, 619L, 622L, 623L, 624L, 626L, 642L
        };
    // Primitive sort in ascending numeric order; stability does not matter for primitive values.
    // Afterwards the array begins 102, 103, 105, 106, 111, 121, 122, 130, 140, 150 and ends 690,
    // 710, 780, 810, which is the order a binary search over it requires.
    Arrays.sort(this._contUnic);
    // Each entry's first argument is a code from _listaCodOblig. Entries take either five or seven
    // int arguments; the seven-argument form appears only for codes with more than one entry, and
    // its last two arguments are equal in every case and count up from 0 through that code's
    // entries, as in 102 with 0, 1, 2 and 3. Entries for one code are scattered through the
    // literal: those for 105 appear in four separate places, so source position carries no meaning
    // once the sort below runs. A code can also have several five-argument entries, as 611 and 619
    // do.
    this._obligActiveTable =
        new ObligatieIsActive[] {
          new ObligatieIsActive(450, 12, 2011, 12, 2100),
          new ObligatieIsActive(614, 11, 2011, 12, 2011),
          new ObligatieIsActive(626, 1, 2021, 12, 2100),
          new ObligatieIsActive(616, 11, 2011, 12, 2011, 0, 0),
          new ObligatieIsActive(616, 1, 2012, 6, 2012, 1, 1),
          new ObligatieIsActive(122, 11, 2011, 6, 2012),
          new ObligatieIsActive(611, 11, 2011, 6, 2012),
          new ObligatieIsActive(615, 11, 2011, 6, 2012),
          new ObligatieIsActive(613, 11, 2011, 6, 2012),
          new ObligatieIsActive(106, 11, 2011, 11, 2012, 0, 0),
          new ObligatieIsActive(106, 12, 2012, 12, 2015, 1, 1),
          new ObligatieIsActive(105, 11, 2011, 11, 2012, 0, 0),
          new ObligatieIsActive(105, 12, 2012, 12, 2012, 1, 1),
          new ObligatieIsActive(780, 11, 2011, 11, 2012, 0, 0),
          new ObligatieIsActive(780, 12, 2012, 12, 2012, 1, 1),
          new ObligatieIsActive(758, 12, 2012, 12, 2100),
          new ObligatieIsActive(103, 11, 2011, 12, 2012, 0, 0),
          new ObligatieIsActive(103, 1, 2013, 12, 2013, 1, 1),
          new ObligatieIsActive(105, 1, 2013, 12, 2015, 2, 2),
          new ObligatieIsActive(608, 11, 2011, 12, 2012, 0, 0),
          new ObligatieIsActive(608, 1, 2013, 12, 2100, 1, 1),
          new ObligatieIsActive(621, 1, 2013, 12, 2100),
          new ObligatieIsActive(780, 1, 2013, 12, 2100, 2, 2),
          new ObligatieIsActive(781, 1, 2013, 12, 2100),
          new ObligatieIsActive(243, 11, 2011, 12, 2012, 0, 0),
          new ObligatieIsActive(243, 1, 2013, 12, 2015, 1, 1),
          new ObligatieIsActive(232, 11, 2011, 12, 2012, 0, 0),
          new ObligatieIsActive(232, 1, 2013, 12, 2100, 1, 1),
          new ObligatieIsActive(711, 2, 2013, 12, 2100),
          new ObligatieIsActive(712, 2, 2013, 12, 2100),
          new ObligatieIsActive(713, 2, 2013, 12, 2100),
          new ObligatieIsActive(251, 9, 2013, 12, 2015),
          new ObligatieIsActive(252, 9, 2013, 12, 2015),
          new ObligatieIsActive(253, 9, 2013, 12, 2015),
          new ObligatieIsActive(254, 9, 2013, 12, 2015),
          new ObligatieIsActive(255, 9, 2013, 12, 2015),
          new ObligatieIsActive(256, 9, 2013, 12, 2015),
          new ObligatieIsActive(257, 9, 2013, 12, 2015),
          new ObligatieIsActive(258, 9, 2013, 12, 2015),
          new ObligatieIsActive(259, 9, 2013, 12, 2015),
          new ObligatieIsActive(140, 11, 2011, 12, 2013),
          new ObligatieIsActive(612, 11, 2011, 12, 2013),
          new ObligatieIsActive(510, 11, 2011, 12, 2013),
          new ObligatieIsActive(619, 1, 2012, 12, 2013),
          new ObligatieIsActive(536, 1, 2014, 12, 2100),
          new ObligatieIsActive(537, 1, 2014, 12, 2100),
          new ObligatieIsActive(701, 1, 2014, 12, 2016),
          new ObligatieIsActive(631, 1, 2014, 12, 2100),
          new ObligatieIsActive(632, 1, 2014, 12, 2100),
          new ObligatieIsActive(633, 1, 2014, 12, 2100),
          new ObligatieIsActive(634, 1, 2014, 12, 2100),
          new ObligatieIsActive(635, 1, 2014, 12, 2100),
          new ObligatieIsActive(636, 1, 2014, 12, 2100),
          new ObligatieIsActive(637, 1, 2014, 12, 2100),
          new ObligatieIsActive(638, 1, 2014, 12, 2018),
          new ObligatieIsActive(639, 1, 2014, 12, 2100),
          new ObligatieIsActive(640, 1, 2014, 12, 2100),
          new ObligatieIsActive(642, 1, 2023, 12, 2100),
          new ObligatieIsActive(162, 1, 2023, 12, 2100),
          new ObligatieIsActive(709, 12, 2022, 12, 2100),
          new ObligatieIsActive(641, 6, 2014, 12, 2100),
          new ObligatieIsActive(103, 1, 2014, 12, 2015, 2, 2),
          new ObligatieIsActive(455, 12, 2014, 12, 2100),
          new ObligatieIsActive(456, 12, 2014, 12, 2100),
          new ObligatieIsActive(226, 1, 2016, 12, 2100),
          new ObligatieIsActive(227, 1, 2016, 12, 2100),
          new ObligatieIsActive(825, 1, 2016, 12, 2100),
          new ObligatieIsActive(102, 11, 2011, 12, 2015, 0, 0),
          new ObligatieIsActive(102, 1, 2016, 2, 2020, 1, 1),
          new ObligatieIsActive(102, 3, 2020, 11, 2020, 2, 2),
          new ObligatieIsActive(102, 12, 2020, 12, 2100, 3, 3),
          new ObligatieIsActive(103, 1, 2016, 2, 2020, 3, 3),
          new ObligatieIsActive(103, 3, 2020, 11, 2020, 4, 4),
          new ObligatieIsActive(103, 12, 2020, 12, 2100, 5, 5),
          new ObligatieIsActive(105, 1, 2016, 2, 2020, 3, 3),
          new ObligatieIsActive(105, 3, 2020, 11, 2020, 4, 4),
          new ObligatieIsActive(105, 12, 2020, 12, 2100, 5, 5),
          new ObligatieIsActive(111, 11, 2011, 12, 2015),
          new ObligatieIsActive(244, 11, 2011, 12, 2015),
          new ObligatieIsActive(242, 11, 2011, 12, 2015),
          new ObligatieIsActive(261, 11, 2011, 12, 2015),
          new ObligatieIsActive(275, 11, 2011, 12, 2015),
          new ObligatieIsActive(609, 11, 2011, 12, 2015),
          new ObligatieIsActive(617, 11, 2011, 12, 2015),
          new ObligatieIsActive(710, 11, 2011, 12, 2015),
          new ObligatieIsActive(538, 1, 2016, 12, 2100),
          new ObligatieIsActive(539, 1, 2016, 12, 2100),
          new ObligatieIsActive(130, 1, 2017, 12, 2100),
          new ObligatieIsActive(607, 2, 2017, 1, 2022),
          new ObligatieIsActive(611, 1, 2018, 4, 2018),
          new ObligatieIsActive(619, 1, 2018, 4, 2018),
          new ObligatieIsActive(622, 1, 2018, 4, 2018),
          new ObligatieIsActive(623, 1, 2018, 4, 2018),
          new ObligatieIsActive(624, 1, 2018, 4, 2018),
          new ObligatieIsActive(107, 5, 2018, 12, 2100),
          new ObligatieIsActive(127, 5, 2018, 12, 2100),
          new ObligatieIsActive(121, 11, 2011, 4, 2018, 0, 0),
          new ObligatieIsActive(121, 5, 2018, 2, 2020, 1, 1),
          new ObligatieIsActive(121, 3, 2020, 11, 2020, 2, 2),
          new ObligatieIsActive(121, 12, 2020, 12, 2100, 3, 3),
          new ObligatieIsActive(128, 11, 2018, 12, 2100),
          new ObligatieIsActive(754, 11, 2018, 12, 2100),
          new ObligatieIsActive(759, 11, 2018, 12, 2100),
          new ObligatieIsActive(541, 1, 2019, 12, 2100),
          new ObligatieIsActive(763, 1, 2019, 3, 2020),
          new ObligatieIsActive(941, 1, 2011, 12, 2013, 0, 0),
          new ObligatieIsActive(941, 1, 2014, 12, 2100, 1, 1),
          new ObligatieIsActive(942, 1, 2011, 12, 2013, 0, 0),
          new ObligatieIsActive(942, 1, 2014, 12, 2100, 1, 1),
          new ObligatieIsActive(943, 1, 2011, 12, 2013, 0, 0),
          new ObligatieIsActive(943, 1, 2014, 12, 2100, 1, 1),
          new ObligatieIsActive(944, 1, 2011, 12, 2013, 0, 0),
          new ObligatieIsActive(944, 1, 2014, 12, 2100, 1, 1),
          new ObligatieIsActive(945, 1, 2011, 12, 2013, 0, 0),
          new ObligatieIsActive(945, 1, 2014, 12, 2100, 1, 1),
          new ObligatieIsActive(161, 12, 2021, 12, 2100),
          new ObligatieIsActive(766, 1, 2022, 12, 2100),
          new ObligatieIsActive(767, 1, 2022, 12, 2100),
          new ObligatieIsActive(108, 3, 2022, 12, 2100),
          new ObligatieIsActive(551, 5, 2022, 12, 2100),
          new ObligatieIsActive(552, 5, 2022, 12, 2100),
          new ObligatieIsActive(553, 7, 2022, 12, 2100),
          new ObligatieIsActive(708, 9, 2022, 12, 2100)
        };
    // Arrays.sort on an object array casts each element to Comparable, so ObligatieIsActive must
    // implement it or this line throws ClassCastException at run time. The resulting order comes
    // from that class's compareTo, which decides how the scattered entries for a code end up
    // arranged. The object sort is stable, so two entries that compareTo reports as equal keep the
    // order in which they are written above.
    Arrays.sort(this._obligActiveTable);
    // Each row takes eight or nine arguments, with the obligation code second; every code here is
    // also in _listaCodOblig. The first argument is a running number that does not identify a row
    // alone, since 97 is given for both 825 and 538. The ninth argument appears only on codes that
    // also have an eight-argument row, and the data pairs them with the seven-argument activity
    // entries: 102 has one eight-argument row plus rows ending 1, 2 and 3, matching its activity
    // entries numbered 0 to 3, and 103, 105, 106, 121, 232, 243, 608, 616, 780 and 941 to 945
    // follow the same pattern.
    this._statusTable =
        new StatusTable[] {
          new StatusTable(
              1,
              102,
              "Plati anticipate, in contul impozitului pe profit anual, datorate de institutii de "
                  + "credit, persoane juridice romane si de sucursalele din Romania ale institutiilor de credit, "
                  + "persoane juridice straine",
              "art.13 si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              1,
              1),
          new StatusTable(
              1,
              102,
              "Plati anticipate, in contul impozitului pe profit anual, datorate de institutii de "
                  + "credit, persoane juridice romane si de sucursalele din Romania ale institutiilor de credit, "
                  + "persoane juridice straine",
              "art.13 si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              3,
              1,
              1),
          new StatusTable(
              1,
              102,
              "Plati anticipate, in contul impozitului pe profit anual, datorate de institutii de "
                  + "credit, persoane juridice romane si de sucursalele din Romania ale institutiilor de credit, "
                  + "persoane juridice straine",
              "art.13 si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              3,
              8,
              2),
          new StatusTable(
              1,
              102,
              "Plati anticipate, in contul impozitului pe profit anual, datorate de institutii de "
                  + "credit, persoane juridice romane si de sucursalele din Romania ale institutiilor de credit, "
                  + "persoane juridice straine",
              "art.13 si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              3,
              1,
              3),

          new StatusTable(
              2,
              103,
              "Impozit pe profit datorat de persoane juridice romane, altele decat cele de la pct.1",
              "art.13 si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              1,
              1),
          new StatusTable(
              2,
              103,
              "Impozit pe profit / plati anticipate in contul impozitului pe profit anual datorat / datorate de persoane "
                  + "juridice romane, altele decat cele de la pct.1, precum si de persoanele juridice cu sediul social in Romania, "
                  + "infiintate potrivit legislatiei europene",
              "art.13 si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              1,
              1,
              1),
          new StatusTable(
              2,
              103,
              "Impozit pe profit / plati anticipate in contul impozitului pe profit anual datorat / datorate de persoane "
                  + "juridice romane, altele decat cele de la pct.1, precum si de persoanele juridice cu sediul social in Romania, "
                  + "infiintate potrivit legislatiei europene",
              "art.13 si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1,
              2),
          new StatusTable(
              2,
              103,
              "Impozit pe profit / plati anticipate in contul impozitului pe profit anual datorat / datorate de persoane "
                  + "juridice romane, altele decat cele de la pct.1, precum si de persoanele juridice cu sediul social in Romania, "
                  + "infiintate potrivit legislatiei europene",
              "art.13 si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              11,
              1,
              3),
          new StatusTable(
              2,
              103,
              "Impozit pe profit / plati anticipate in contul impozitului pe profit anual datorat / datorate de persoane "
                  + "juridice romane, altele decat cele de la pct.1, precum si de persoanele juridice cu sediul social in Romania, "
                  + "infiintate potrivit legislatiei europene",
              "art.13 si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              11,
              8,
              4),
          new StatusTable(
              2,
              103,
              "Impozit pe profit / plati anticipate in contul impozitului pe profit anual datorat / datorate de persoane "
                  + "juridice romane, altele decat cele de la pct.1, precum si de persoanele juridice cu sediul social in Romania, "
                  + "infiintate potrivit legislatiei europene",
              "art.13 si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              11,
              1,
              5),

          new StatusTable(
              3,
              106,
              "Impozit pe profit din asociere datorat de persoane fizice",
              "art.13 lit.c) si e) si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              1,
              3),
          new StatusTable(
              3,
              106,
              "Impozit pe profit din asociere datorat de persoane fizice",
              "art.13 lit.c) si e) si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              7,
              3,
              1),

          new StatusTable(
              4,
              105,
              "Impozit pe profit datorat de persoane juridice straine, altele decat cele de la pct.1 ",
              "art.13 lit.b), c) si d) si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              1,
              3),
          new StatusTable(
              4,
              105,
              "Impozit pe profit datorat de persoane juridice straine, altele decat cele de la pct.1 ",
              "art.13 lit.b), c) si d) si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              8,
              3,
              1),
          new StatusTable(
              4,
              105,
              "Impozit pe profit/plati anticipate in contul impozitului pe profit anual datorat/datorate de persoane "
                  + "juridice straine, altele decat cele prevazute la pct.1",
              "art.13 lit.b), c) si d) si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              8,
              3,
              2),

          new StatusTable(
              4,
              105,
              "Impozit pe profit/plati anticipate in contul impozitului pe profit anual datorat/datorate de persoane "
                  + "juridice straine, altele decat cele prevazute la pct.1",
              "art.13 lit.b), c) si d) si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              11,
              3,
              3),

          new StatusTable(
              4,
              105,
              "Impozit pe profit/plati anticipate in contul impozitului pe profit anual datorat/datorate de persoane "
                  + "juridice straine, altele decat cele prevazute la pct.1",
              "art.13 lit.b), c) si d) si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              11,
              8,
              4),
          new StatusTable(
              4,
              105,
              "Impozit pe profit/plati anticipate in contul impozitului pe profit anual datorat/datorate de persoane "
                  + "juridice straine, altele decat cele prevazute la pct.1",
              "art.13 lit.b), c) si d) si art.34 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              11,
              3,
              5),

          new StatusTable(
              5,
              150,
              "Impozit pe dividende distribuite persoanelor juridice",
              "art.36 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              6,
              121,
              "Impozit pe veniturile microintreprinderilor",
              "art.1121 si art.1129 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              1,
              1),
          new StatusTable(
              6,
              121,
              "Impozit pe veniturile microintreprinderilor",
              "art.1121 si art.1129 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              1,
              6,
              1),
          new StatusTable(
              6,
              121,
              "Impozit pe veniturile microintreprinderilor",
              "art.1121 si art.1129 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              1,
              8,
              2),
          new StatusTable(
              6,
              121,
              "Impozit pe veniturile microintreprinderilor",
              "art.1121 si art.1129 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              1,
              6,
              3),

          new StatusTable(
              7,
              122,
              "Impozit pe veniturile persoanelor fizice dintr-o asociere cu o persoana juridica "
                  + "microintreprindere, care nu genereaza o persoana juridica",
              "art.52, art.93 si art.11210 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              1,
              1),

          new StatusTable(
              8,
              710,
              "Impozit la titeiul din productia interna",
              "art.215 si art.217 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              9,
              611,
              "Impozit pe veniturile din drepturi de proprietate intelectuala",
              "art.52, art.521 si art.93 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              10,
              615,
              "Impozit pe veniturile din activitatea de expertiza contabila si tehnica, judiciara si "
                  + "extrajudiciara ",
              "art.52, art.521 si art.93 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              11,
              616,
              "Impozit pe veniturile din activitati desfasurate in baza contractelor/conventiilor "
                  + "civile incheiate potrivit Codului civil",
              "art.52, art.521 si 93 din Legea nr.571/2003, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),
          new StatusTable(
              11,
              616,
              "Impozit pe veniturile din activitati desfasurate in baza contractelor/conventiilor "
                  + "civile incheiate potrivit Codului civil, precum si a contractelor de agent",
              "art.52, art.521 si 93 din Legea nr.571/2003, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1,
              1),

          new StatusTable(
              12,
              614,
              "Impozit pe veniturile obtinute din vanzarea bunurilor in regim de consignatie si "
                  + "din activitati desfasurate in baza contractelor de agent, comision sau mandat comercial",
              "art.52, art.521 si art.93 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),
          new StatusTable(
              12,
              619,
              "Impozit pe veniturile din arenda",
              "art.62 alin.(24) si art.93 din Legea nr.571/2003, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              13,
              604,
              "Impozit pe veniturile din dividende distribuite persoanelor fizice",
              "art.67 si art.93 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              14,
              605,
              "Impozit pe veniturile din dobanzi",
              "art.67 si art.93 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si "
                  + "completarile ulterioare",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              15,
              609,
              "Impozit pe castigul din transferul dreptului de proprietate asupra titlurilor de valoare",
              "art.67 alin.(3) lit.(b) si art.93 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              16,
              617,
              "Impozit pe castigul din operatiuni de vanzare-cumparare de valuta la termen, pe baza de "
                  + "contract, precum si din orice alte operatiuni de acest gen, altele decat cele cu instrumente "
                  + "financiare tranzactionate pe piete autorizate si supravegheate de Comisia Nationala a Valorilor "
                  + "Mobiliare ",
              "art.67 si art.93 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              17,
              606,
              "Impozit pe veniturile din lichidarea unei persoane juridice",
              "art.67 si art.93 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              18,
              608,
              "Impozit pe veniturile din premii si din jocuri de noroc",
              "art.77 si art.93 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),
          new StatusTable(
              18,
              608,
              "Impozit pe veniturile din premii",
              "art.77 si art.93 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1,
              1),

          new StatusTable(
              19,
              620,
              "Impozit pe veniturile din transferul proprietatilor imobiliare din patrimoniul "
                  + "personal",
              "art.771 si art.93 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20030118",
              "L",
              1,
              1),

          new StatusTable(
              20,
              613,
              "Impozitul pe veniturile din activitati agricole  ",
              "art.74 alin.(4) si art.93 din Legea nr.571/2003, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              21,
              690,
              "Impozit pe veniturile din alte surse",
              "art.78, art.79 si art.93 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              22,
              612,
              "Impozit pe veniturile obtinute din Romania de nerezidenti - persoanele fizice ",
              "art.115 si art.116 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si "
                  + "completarile ulterioare sau conventiile de evitare a dublei impuneri incheiate de Romania cu alte "
                  + "state",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              23,
              140,
              "Impozit pe veniturile obtinute din Romania de nerezidenti - persoanele juridice ",
              "art.115 si art.116 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si "
                  + "completarile ulterioare sau conventiile de evitare a dublei impuneri incheiate de Romania cu alte "
                  + "state",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              24,
              810,
              "Varsaminte de la persoanele juridice, pentru persoanele cu handicap neincadrate",
              "Legea nr.448/2006 privind protectia si promovarea drepturilor persoanelor cu handicap, "
                  + "republicata, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              25,
              750,
              "Taxa pe activitatea de prospectiune, explorare, exploatare a resurselor minerale",
              "Legea minelor nr.85/2003, cu modificarile si completarile ulterioare",
              "20A160400",
              "L",
              3,
              1),

          new StatusTable(
              26,
              755,
              "Redevente miniere",
              "Legea minelor nr.85/2003, cu modificarile si completarile ulterioare ",
              "20A300501",
              "T",
              1,
              1),

          new StatusTable(
              27,
              756,
              "Redevente petroliere",
              "Legea petrolului nr.238/2004, cu modificarile si completarile ulterioare",
              "20A300502",
              "T",
              1,
              1),

          new StatusTable(
              28,
              780,
              "Varsaminte din profitul net al regiilor autonome, societatilor si companiilor nationale",
              "Ordonanta Guvernului nr.64/2001 privind repartizarea profitului la societatiile nationale, "
                  + "companiile nationale si societatile comerciale cu capital integral sau majoritar de stat, precum si "
                  + "la regiile autonome, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              4,
              1),
          new StatusTable(
              28,
              780,
              "Varsaminte din profitul net al regiilor autonome, societatilor si companiilor nationale",
              "Ordonanta Guvernului nr.64/2001 privind repartizarea profitului la societatiile nationale, "
                  + "companiile nationale si societatile comerciale cu capital integral sau majoritar de stat, precum si "
                  + "la regiile autonome, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1,
              1),
          new StatusTable(
              28,
              780,
              "Varsaminte din profitul net al regiilor autonome",
              "Ordonanta Guvernului nr.64/2001 privind repartizarea profitului la societatiile nationale, "
                  + "companiile nationale si societatile comerciale cu capital integral sau majoritar de stat, precum si "
                  + "la regiile autonome, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              9,
              1,
              2),

          new StatusTable(
              29,
              111,
              "Impozit pe profit scutit, conform art.38 alin.(1) din Codul fiscal",
              "art.38 alin.(1) din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20470101",
              "T",
              1,
              4),

          new StatusTable(
              30,
              211,
              "Accize pentru bere",
              "art.20610 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140205",
              "L",
              2,
              5),

          new StatusTable(
              31,
              216,
              "Accize pentru vinuri linistite",
              "art.20611 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140208",
              "L",
              2,
              5),

          new StatusTable(
              32,
              212,
              "Accize pentru vinuri spumoase",
              "art.20611 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140203",
              "L",
              2,
              5),

          new StatusTable(
              33,
              217,
              "Accize pentru bauturi fermentate linistite, altele decat bere si vinuri",
              "art.20612 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140207",
              "L",
              2,
              5),

          new StatusTable(
              34,
              213,
              "Accize pentru bauturi fermentate spumoase, altele decat bere si vinuri",
              "art.20612 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140204",
              "L",
              2,
              5),

          new StatusTable(
              35,
              214,
              "Accize pentru produse intermediare",
              "art.20613 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140202",
              "L",
              2,
              5),

          new StatusTable(
              36,
              215,
              "Accize pentru alcool etilic",
              "art.20614 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140201",
              "L",
              2,
              5),

          new StatusTable(
              37,
              221,
              "Accize pentru tigarete",
              "art.20615 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140301",
              "L",
              2,
              5),

          new StatusTable(
              38,
              222,
              "Accize pentru tigari si tigari de foi",
              "art.20615 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140302",
              "L",
              2,
              5),

          new StatusTable(
              39,
              224,
              "Accize pentru tutun de fumat fin taiat, destinat rularii in tigarete",
              "art.20615 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140303",
              "L",
              2,
              5),

          new StatusTable(
              40,
              225,
              "Accize pentru alte tutunuri de fumat",
              "art.20615 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140304",
              "L",
              2,
              5),

          new StatusTable(
              41,
              231,
              "Accize pentru benzina cu plumb ",
              "art.20616 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140101",
              "L",
              2,
              5),

          new StatusTable(
              42,
              232,
              "Accize pentru benzina fara plumb si bioetanol",
              "art.20616 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140102",
              "L",
              2,
              5),
          new StatusTable(
              42,
              232,
              "Accize pentru benzina fara plumb",
              "art.20616 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140102",
              "L",
              2,
              5,
              1),

          new StatusTable(
              43,
              233,
              "Accize pentru motorina",
              "art.20616 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140103",
              "L",
              2,
              5),

          new StatusTable(
              44,
              234,
              "Accize pentru pacura",
              "art.20616 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140104",
              "L",
              2,
              5),

          new StatusTable(
              45,
              235,
              "Accize pentru gaz petrolier lichefiat",
              "art.20616 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140105",
              "L",
              2,
              5),

          new StatusTable(
              46,
              236,
              "Accize pentru gaz natural",
              "art.20616 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140106",
              "L",
              2,
              5),

          new StatusTable(
              47,
              238,
              "Accize pentru kerosen",
              "art.20616 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140108",
              "L",
              2,
              5),

          new StatusTable(
              48,
              237,
              "Accize pentru carbune si cocs",
              "art.20616 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140107",
              "L",
              2,
              5),

          new StatusTable(
              49,
              270,
              "Accize pentru energie electrica",
              "art.20619 si art.20652 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20A140600",
              "L",
              2,
              5),

          new StatusTable(
              50,
              244,
              "Accize pentru cafea verde",
              "art.207 si art.214 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "2014010401",
              "L",
              2,
              5),

          new StatusTable(
              51,
              242,
              "Accize pentru cafea prajita, inclusiv cafea cu inlocuitori",
              "art.207 si art.214 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "2014010402",
              "L",
              2,
              5),

          new StatusTable(
              52,
              243,
              "Accize pentru cafea solubila ",
              "art.207 si art.214 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "2014010403",
              "L",
              2,
              5),
          new StatusTable(
              52,
              243,
              "Accize pentru cafea solubila, inclusiv amestecuri cu cafea solubila",
              "art.207 si art.214 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "2014010403",
              "L",
              2,
              5,
              1),

          new StatusTable(
              53,
              261,
              "Accize pentru autoturismele care au facut obiectul unor contracte de leasing intiate "
                  + "inainte de 1 ianuarie 2007",
              "art.221^1 si art.214 din Legea nr.571/2003 privind Codul fiscal, cu modificarile si completarile ulterioare",
              "20140109",
              "L",
              2,
              5),

          new StatusTable(
              54,
              275,
              "Accize pentru alte produse accizabile (energetice)",
              "Art. 206^16 si 206^52 din Legea nr.571/2003, cu modificarile si completarile ulterioare ",
              "2014010110",
              "L",
              2,
              5),

          new StatusTable(
              55,
              504,
              "Taxa anuala de autorizare a jocurilor de noroc, regularizata periodic, in functie de realizari",
              "art.14 alin.(2) lit.b) subpct.(iii) din Ordonanta de urgenta a "
                  + "Guvernului nr.77/2009 privind organizarea si exploatarea jocurilor de noroc, cu modificarile si completarile "
                  + "ulterioare ",
              "20A160103",
              "L",
              1,
              6),

          new StatusTable(
              56,
              945,
              "Contributia pentru finantarea unor cheltuieli de sanatate din activitati publicitare la produsele din tutun si bauturi alcoolice",
              "Legea nr.95/2006 privind reforma in domeniul sanatatii, cu modificarile si completarile ulterioare si Ordinul Ministerului Sanatatii Publice nr.577/2006 si "
                  + "al Ministerului Finantelor Publice nr.909/2006 privind aprobarea Normelor de aplicare a prevederilor titlului XI - \"Finantarea "
                  + "unor cheltuieli de sanatate\" din Legea nr. 95/2006 privind reforma in domeniul sanatatii",
              "51E160500",
              "L",
              1,
              1),
          new StatusTable(
              56,
              945,
              "Contributia pentru finantarea unor cheltuieli de sanatate din activitati publicitare la produsele din tutun si bauturi alcoolice",
              "Legea nr.95/2006 privind reforma in domeniul sanatatii, cu modificarile si completarile ulterioare si Ordinul Ministerului Sanatatii Publice nr.577/2006 si "
                  + "al Ministerului Finantelor Publice nr.909/2006 privind aprobarea Normelor de aplicare a prevederilor titlului XI - \"Finantarea "
                  + "unor cheltuieli de sanatate\" din Legea nr. 95/2006 privind reforma in domeniul sanatatii",
              "20A160500",
              "L",
              1,
              1,
              1),

          new StatusTable(
              57,
              941,
              "Contributia pentru finantarea unor cheltuieli de sanatate pentru produsele din tutun din productia interna",
              "Legea nr.95/2006 privind reforma in domeniul sanatatii, cu modificarile si completarile ulterioare si Ordinul Ministerului Sanatatii Publice nr.577/2006 si "
                  + "al Ministerului Finantelor Publice nr.909/2006 privind aprobarea Normelor de aplicare a prevederilor titlului XI - \"Finantarea "
                  + "unor cheltuieli de sanatate\" din Legea nr. 95/2006 privind reforma in domeniul sanatatii",
              "51E140300",
              "L",
              1,
              1),
          new StatusTable(
              57,
              941,
              "Contributia pentru finantarea unor cheltuieli de sanatate pentru produsele din tutun din productia interna",
              "Legea nr.95/2006 privind reforma in domeniul sanatatii, cu modificarile si completarile ulterioare si Ordinul Ministerului Sanatatii Publice nr.577/2006 si "
                  + "al Ministerului Finantelor Publice nr.909/2006 privind aprobarea Normelor de aplicare a prevederilor titlului XI - \"Finantarea "
                  + "unor cheltuieli de sanatate\" din Legea nr. 95/2006 privind reforma in domeniul sanatatii",
              "20A140308",
              "L",
              1,
              1,
              1),

          new StatusTable(
              58,
              942,
              "Contributia pentru finantarea unor cheltuieli de sanatate pentru produsele din tutun din achizitii "
                  + "intracomunitare/import",
              "Legea nr.95/2006 privind reforma in domeniul sanatatii, cu modificarile si completarile ulterioare si Ordinul Ministerului Sanatatii Publice nr.577/2006 si "
                  + "al Ministerului Finantelor Publice nr.909/2006 privind aprobarea Normelor de aplicare a prevederilor titlului XI - \"Finantarea "
                  + "unor cheltuieli de sanatate\" din Legea nr. 95/2006 privind reforma in domeniul sanatatii",
              "51E141300",
              "L",
              1,
              1),
          new StatusTable(
              58,
              942,
              "Contributia pentru finantarea unor cheltuieli de sanatate pentru produsele din tutun din achizitii intracomunitare/import",
              "Legea nr.95/2006 privind reforma in domeniul sanatatii, cu modificarile si completarile ulterioare si Ordinul Ministerului Sanatatii Publice nr.577/2006 si "
                  + "al Ministerului Finantelor Publice nr.909/2006 privind aprobarea Normelor de aplicare a prevederilor titlului XI - \"Finantarea "
                  + "unor cheltuieli de sanatate\" din Legea nr. 95/2006 privind reforma in domeniul sanatatii",
              "20A141308",
              "L",
              1,
              1,
              1),

          new StatusTable(
              59,
              943,
              "Contributia pentru finantarea unor cheltuieli de sanatate pentru bauturile alcoolice din productia interna",
              "Legea nr.95/2006 privind reforma in domeniul sanatatii, cu modificarile si completarile ulterioare si Ordinul Ministerului Sanatatii Publice nr.577/2006 si "
                  + "al Ministerului Finantelor Publice nr.909/2006 privind aprobarea Normelor de aplicare a prevederilor titlului XI - \"Finantarea "
                  + "unor cheltuieli de sanatate\" din Legea nr. 95/2006 privind reforma in domeniul sanatatii",
              "51E140200",
              "L",
              1,
              1),
          new StatusTable(
              59,
              943,
              "Contributia pentru finantarea unor cheltuieli de sanatate pentru bauturile alcoolice din productia interna",
              "Legea nr.95/2006 privind reforma in domeniul sanatatii, cu modificarile si completarile ulterioare si Ordinul Ministerului Sanatatii Publice nr.577/2006 si "
                  + "al Ministerului Finantelor Publice nr.909/2006 privind aprobarea Normelor de aplicare a prevederilor titlului XI - \"Finantarea "
                  + "unor cheltuieli de sanatate\" din Legea nr. 95/2006 privind reforma in domeniul sanatatii",
              "20A140210",
              "L",
              1,
              1,
              1),

          new StatusTable(
              60,
              944,
              "Contributia pentru finantarea unor cheltuieli de sanatate pentru bauturile alcoolice din achizitii intracomunitare/import",
              "Legea nr.95/2006 privind reforma in domeniul sanatatii, cu modificarile si completarile ulterioare si Ordinul Ministerului Sanatatii Publice nr.577/2006 si "
                  + "al Ministerului Finantelor Publice nr.909/2006 privind aprobarea Normelor de aplicare a prevederilor titlului XI - \"Finantarea "
                  + "unor cheltuieli de sanatate\" din Legea nr. 95/2006 privind reforma in domeniul sanatatii",
              "51E141200",
              "L",
              1,
              1),
          new StatusTable(
              60,
              944,
              "Contributia pentru finantarea unor cheltuieli de sanatate pentru bauturile alcoolice din achizitii intracomunitare/import",
              "Legea nr.95/2006 privind reforma in domeniul sanatatii, cu modificarile si completarile ulterioare si Ordinul Ministerului Sanatatii Publice nr.577/2006 si "
                  + "al Ministerului Finantelor Publice nr.909/2006 privind aprobarea Normelor de aplicare a prevederilor titlului XI - \"Finantarea "
                  + "unor cheltuieli de sanatate\" din Legea nr. 95/2006 privind reforma in domeniul sanatatii",
              "20A141200",
              "L",
              1,
              1,
              1),

          new StatusTable(
              61,
              510,
              "Taxe pentru organizarea si exploatarea jocurilor de noroc",
              "art.14 alin.(2) lit.a), lit. b), subpct. (i), (ii) si lit.A de la subpct. (iii), "
                  + "lit.c) din Ordonanta de urgenta a Guvernului nr.77/2009 privind organizarea si exploatarea jocurilor "
                  + "de noroc, aprobata cu modificari si completari prin Legea nr. 246/2010, cu modificarile si completarile "
                  + "ulterioare, si pct. 1 din anexa la aceeasi ordonanta de urgenta; art.21 din Hotararea Guvernului nr.870/2009, "
                  + "pentru aprobarea Normelor metodologice de aplicare a Ordonantei de urgenta a Guvernului nr. 77/2010 privind "
                  + "organizarea si exploatarea jocurilor de noroc, cu modificarile si completarile ulterioare",
              "2016010101",
              "L",
              5,
              1),

          new StatusTable(
              62,
              535,
              "Taxa de acces pentru jocurile de noroc",
              "art.13 alin.(4) si art.14 alin.(2) lit.d) din Ordonanta de urgenta a Guvernului nr.77/2009 "
                  + "si pct.4 din anexa la aceeasi ordonanta de urgenta; art.21 din Hotararea Guvernului nr.870/2009, "
                  + "cu modificarile si completarile ulterioare",
              "20A160104",
              "L",
              1,
              1),

          new StatusTable(
              63,
              450,
              "Contributie trimestriala datorata pentru medicamentele suportate din Fondul national unic de "
                  + "asigurari sociale de sanatate si din bugetul Ministerului Sanatatii",
              "art.5 alin.(3) din Ordonanaa de urgenta a Guvernului nr.77/2011 "
                  + "privind stabilirea unei contributii pentru finantarea unor cheltuieli in domeniul sanatatii",
              "26A120900",
              "T",
              6,
              7),

          new StatusTable(
              64,
              758,
              "Redevente rezultate din contractele de concesiune, arenda si alte contracte de exploatare eficienta "
                  + "a terenurilor cu destinatie agricola",
              "Legea nr.268/2001 privind privatizarea societatilor comerciale ce detin in administrare terenuri proprietate "
                  + "publica si privata a statului cu destinatie agricola si infiintarea Agentiei Domeniilor Statului, cu "
                  + "modificarile si completarile ulterioare",
              "20A300505",
              "T",
              1,
              1),

          new StatusTable(
              65,
              621,
              "Impozit pe veniturile din jocuri de noroc",
              "art.77 si art.93 din Legea nr.571/2003, cu modificarile si completarile ulterioare",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              66,
              781,
              "Dividende de virat la bugetul de stat de catre autoritatile publice centrale",
              "OG nr.64/2001 privind repartizarea profitului la societatiile nationale, "
                  + "companiile nationale si societatile comerciale cu capital integral sau majoritar de stat, precum si la regiile "
                  + "autonome, aprobata cu modificari prin Legea nr.769/2001, cu modificarile si completarile ulterioare - "
                  + "art. 1, alin. 4.4",
              "20A300804",
              "L",
              9,
              1),

          new StatusTable(
              67,
              711,
              "Impozit asupra veniturilor suplimentare obtinute ca urmare a dereglementarii preturilor din sectorul "
                  + "gazelor naturale",
              "Ordonanaa Guvernului nr.7/2013 privind instituirea impozitului asupra veniturilor suplimentare "
                  + "obainute ca urmare a dereglementarii preaurilor din sectorul gazelor naturale",
              "20A121100",
              "L",
              1,
              1),

          new StatusTable(
              68,
              712,
              "Impozit pe veniturile din activitatile de exploatare a resurselor naturale, altele decat gazele naturale",
              "Ordonanaa Guvernului nr.6/2013 privind instituirea unor masuri speciale pentru impozitarea exploatarii "
                  + "resurselor naturale, altele decat gazele naturale",
              "20A121200",
              "L",
              1,
              1),

          new StatusTable(
              69,
              713,
              "Impozit pe monopolul natural din sectorul energiei electrice si al gazului natural",
              "Ordonanaa Guvernului nr.5/2013 privind stabilirea unor masuri speciale de impozitare "
                  + "a activitaailor cu caracter de monopol natural din sectorul energiei electrice ai al gazului natural",
              "20A121300",
              "L",
              1,
              1),

          new StatusTable(
              70,
              251,
              "Accize pentru berea/baza de bere din amestecul cu bauturi nealcoolice, la care ponderea gradelor Plato provenite din malt, cereale "
                  + "maltificabile si/sau nemaltificabile este mai mica de 30% din numarul total de grade Plato",
              "art.207 si 214 din Legea nr.571/2003, cu modificarile si completarile ulterioare",
              "2014010501",
              "L",
              2,
              5),

          new StatusTable(
              71,
              252,
              "Accize pentru bauturile fermentate, altele decat bere si vinuri, la care ponderea de alcool absolut (100%) provenita "
                  + "din fermentarea exclusiva a fructelor, sucurilor de fructe si sucurilor concentrate de fructe este mai mica de 50%",
              "art.207 si 214 din Legea nr.571/2003, cu modificarile si completarile ulterioare",
              "2014010502",
              "L",
              2,
              5),

          new StatusTable(
              72,
              253,
              "Accize pentru bijuterii din aur si/sau din platina, cu exceptia verighetelor",
              "art.207 si 214 din Legea nr.571/2003, cu modificarile si completarile ulterioare",
              "2014010503",
              "L",
              2,
              5),

          new StatusTable(
              73,
              254,
              "Accize pentru confectii din blanuri naturale",
              "art.207 si 214 din Legea nr.571/2003, cu modificarile si completarile ulterioare",
              "2014010504",
              "L",
              2,
              5),

          new StatusTable(
              74,
              255,
              "Accize pentru iahturi si alte nave si ambarcatiuni cu sau fara motor pentru agrement, cu exceptia celor destinate "
                  + "utilizarii in sportul de performanta",
              "art.207 si 214 din Legea nr.571/2003, cu modificarile si completarile ulterioare",
              "2014010505",
              "L",
              2,
              5),

          new StatusTable(
              75,
              256,
              "Accize pentru autoturisme si autoturisme de teren a caror capacitate cilindrica este mai mare sau egala cu 3.000 cm3",
              "art.207 si 214 din Legea nr.571/2003, cu modificarile si completarile ulterioare",
              "2014010506",
              "L",
              2,
              5),

          new StatusTable(
              76,
              257,
              "Accize pentru arme de vanatoare si arme de uz personal, altele decat cele de uz militar sau de uz sportiv",
              "art.207 si 214 din Legea nr.571/2003, cu modificarile si completarile ulterioare",
              "2014010507",
              "L",
              2,
              5),

          new StatusTable(
              77,
              258,
              "Accize pentru cartuse cu glont si alte tipuri de munitie pentru armele de vanatoare si arme de "
                  + "uz personal, altele decat cele de uz militar sau de uz sportiv",
              "art.207 si 214 din Legea nr.571/2003, cu modificarile si completarile ulterioare",
              "2014010508",
              "L",
              2,
              5),

          new StatusTable(
              78,
              259,
              "Accize pentru motoare cu capacitate de peste 100 CP, destinate iahturilor si altor nave si ambarcatiuni "
                  + "pentru agrement",
              "art.207 si 214 din Legea nr.571/2003, cu modificarile si completarile ulterioare",
              "2014010509",
              "L",
              2,
              5),

          new StatusTable(
              79,
              631,
              "Impozit pe veniturile din dividende obtinute din Romania de persoane nerezidente",
              "",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              80,
              632,
              "Impozit pe veniturile din dobanzi obtinute din Romania de persoane nerezidente, respectiv obtinute de persoane nerezidente "
                  + "care fac parte dintr-o asociere/entitate transparenta fiscal fara personalitate juridica",
              "",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              81,
              633,
              "Impozit pe veniturile din redevente obtinute din Romania de persoane nerezidente respectiv "
                  + "obtinute de persoane nerezidente care fac parte dintr-o asociere/entitate transparenta fiscal fara "
                  + "personalitate juridica",
              "",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              82,
              634,
              "Impozit pe veniturile din comisioane obtinute din Romania de persoane nerezidente, respectiv "
                  + "obtinute de persoane nerezidente care fac parte dintr-o asociere/entitate transparenta fiscal fara "
                  + "personalitate juridica",
              "",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              83,
              635,
              "Impozit pe veniturile obtinute din Romania de persoane nerezidente din activitati sportive si de "
                  + "divertisment, respectiv obtinute de persoane nerezidente care fac parte dintr-o asociere/entitate "
                  + "transparenta fiscal fara personalitate juridica",
              "",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              84,
              636,
              "Impozit pe veniturile din servicii prestate in Romania si in afara Romaniei de persoane nerezidente, "
                  + "respectiv obtinute de persoane nerezidente care fac parte dintr-o asociere/entitate transparenta fiscal "
                  + "fara personalitate juridica",
              "",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              85,
              637,
              "Impozit pe veniturile obtinute de persoane fizice nerezidente din premii acordate la concursuri "
                  + "organizate in Romania, respectiv obtinute de persoane nerezidente care fac parte dintr-o asociere/entitate "
                  + "transparenta fiscal fara personalitate juridica",
              "",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              86,
              638,
              "Impozit pe veniturile obtinute la jocuri de noroc practicate in Romania de persoane fizice nerezidente",
              "",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              87,
              639,
              "Impozit pe venituri din lichidarea unei persoane juridice romane realizate de persoane nerezidente",
              "",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              88,
              640,
              "Impozit pe veniturile reprezentand remuneratii primite de persoane juridice nerezidente care actioneaza in "
                  + "calitate de administrator, fondator sau membru al consiliului de administratie al unei persoane juridice romane",
              "",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              89,
              536,
              "Taxa pentru obtinerea licentei de organizare a jocurilor de noroc",
              "",
              "20A160107",
              "L",
              5,
              1),

          new StatusTable(
              90,
              537,
              "Taxa anuala pentru obtinerea autorizatiei de exploatare a jocurilor de noroc",
              "",
              "20A160108",
              "L",
              5,
              1),

          new StatusTable(
              91,
              701,
              "Impozit pe constructii",
              "",
              "20070104",
              "L",
              10,
              1),

          new StatusTable(
              92,
              641,
              "Impozit pe veniturile realizate din transferul masei patrimoniale fiduciare de la fiduciar la beneficiarul nerezident",
              "",
              "20470101",
              "L",
              1,
              1),

          new StatusTable(
              93,
              455,
              "Contributie trimestriala datorata pentru contractele cost-volum/cost-volum-rezultat",
              "",
              "26A121400",
              "T",
              5,
              7),

          new StatusTable(
              94,
              456,
              "Contributie datorata pentru volume de medicamente consumate care depasesc volumele stabilite prin contracte",
              "",
              "26A121500",
              "T",
              6,
              7),

          new StatusTable(
              95,
              226,
              "Accize pentru produse din tutun incalzit",
              "",
              "20A140306",
              "L",
              2,
              5),

          new StatusTable(
              96,
              227,
              "Accize pentru lichidele cu continut de nicotina destinate inhalarii cu ajutorul unui dispozitiv electronic tip Tigareta electronica",
              "",
              "20A140307",
              "L",
              2,
              5),

          new StatusTable(
              97, 825, "Contributie individuala la bugetul de stat (pensie militari)", "", "20A215000", "L", 1, 1),

          new StatusTable(
              97, 538, "Taxa pentru videoloterie", "", "20A160109", "L", 5, 1),

          new StatusTable(
              98, 539, "Taxa de viciu", "", "20A160110", "L", 5, 1),

          new StatusTable(
              99, 130, "Impozit specific unor activitati", "", "20470101", "S", 1, 1),

          new StatusTable(
              100, 607, "Impozit pe veniturile din pensii", "", "20470101", "L", 1, 1),

          new StatusTable(
              101, 611, "Impozit pe veniturile din drepturi de proprietate intelectuala", "", "20470101", "L", 1, 1),

          new StatusTable(
              102, 619, "Impozit pe veniturile din arendarea bunurilor agricole", "", "20470101", "L", 1, 1),

          new StatusTable(
              103, 622,
              "Impozit pe veniturile realizate de persoanele fizice dintr-o asociere cu o persoana juridica contribuabil, potrivit titlului II din Legea nr.227/2015, cu modificarile \u015fi completarile ulterioare",
              "", "20470101", "L", 1, 1),

          new StatusTable(
              104, 623,
              "Impozit pe veniturile realizate de persoanele fizice dintr-o asociere cu o persoana juridica contribuabil, potrivit titlului III din Legea nr.227/2015, cu modificarile \u015fi completarile ulterioare",
              "", "20470101", "L", 1, 1),

          new StatusTable(
              105, 624,
              "Impozit pe veniturile obtinute de persoanele fizice dintr-o asociere cu o persoana juridica  contribuabil, potrivit Legii nr.170/2016",
              "", "20470101", "L", 1, 1),

          new StatusTable(
              106, 107, "Impozit pe profit scutit", "", "X", "T", 1, 2),

          new StatusTable(
              107, 127, "Impozit pe veniturile micro\u00eentreprinderilor scutit", "", "X", "T", 1, 2),

          new StatusTable(
              108, 128, "Impozit asupra veniturilor suplimentare offshore", "", "500401", "L", 1, 1),

          new StatusTable(
              109, 754,
              "Compensatii aferente dreptului de trecere in schimbul limitarilor aduse dreptului de folosinta a. pentru primul an scadenta 25LU b. pentru anii urmatori scadenta 3103AC in lunile 1,2 sau 3",
              "", "20A332600", "L", 1, 1),

          new StatusTable(
              110, 759, "Despagubiri acordate pentru toate pagubele cauzate prin exercitarea dreptului de trecere", "",
              "20A332600", "L", 1, 1),

          new StatusTable(
              111, 541,
              "Taxa lunara calculata la totalul taxelor de participare incasate lunar, datorata de organizatorii de jocuri de noroc online prev. in OUG 77/2009 privind org. si exploatarea jocurilor de noroc",
              "", "20A160113", "L", 1, 1),

          new StatusTable(
              112, 763, "Taxa pe activele financiare", "", "5503", "T", 1, 1),

          new StatusTable(
              113, 626,
              "Pl\u00e3\u021bi anticipate ale impozitului pentru unele venituri din activit\u00e3\u021bi independente , precum \u0219i pentru venituri din alte surse prev\u00e3zute la art.114 alin.(2) lit.k ^1)",
              "", "5503", "L", 1, 1),

          new StatusTable(
              114, 161, "Impozit pe venitul suplimentar realizat de producatorii de energie electrica", "",
              "20A121700", "L", 1, 1),

          new StatusTable(
              115, 766,
              "Redeven\u021b\u0103 ob\u021binut\u0103 prin concesionare din activit\u0103\u021bi de exploatare a resurselor la suprafa\u021b\u0103 ale statului \u0219i a apelor minerale naturale carbogazoase sau necarbogazoase",
              "", "20A300501", "L", 1, 1),

          new StatusTable(
              116, 767,
              "Redeven\u021b\u0103 ob\u021binut\u0103 prin concesionare din activit\u0103\u021bi de exploatare a resurselor la suprafa\u021b\u0103 ale statului, reprezent\u00e2nd terenuri cu destina\u021bie agricol\u0103",
              "", "20A300505", "L", 1, 1),

          new StatusTable(
              117, 108, "Impozit pe profit datorat in conformitate cu prevederile art.40^3 din Codul Fiscal", "",
              "20A020800", "T", 1, 1),

          new StatusTable(
              118, 551, "Tax\u0103 datorat\u0103 Comitetului Olimpic \u0219i Sportiv Roman  ", "", "5505", "L", 1, 1),

          new StatusTable(
              119, 552, "Tax\u0103 datorat\u0103 Comitetului Na\u021bional Paralimpic  ", "", "5506", "L", 1, 1),

          new StatusTable(
              120, 553, "Taxa de promovare a activit\u00e3\u021bilor de jocuri de noroc  ", "", "20A160114", "L", 1, 1),

          new StatusTable(
              121, 708, "Contributie la Fondul de Tranzitie Energetica  ", "", "5508", "L", 1, 1),

          new StatusTable(
              122, 709, "Contributie de solidaritate  ", "", "5509", "L", 1, 1),

          new StatusTable(
              123, 162, "Impozit pe veniturile din instrainarea prin vanzare a terenurilor agricole situate in extravilan ",
              "", "20A121800", "L", 1, 1),

          new StatusTable(
              124, 642, "Impozit pe veniturile din transferul titlurilor de valoare si din operatiuni cu instrumente "
              + "financiare derivate ", "", "5503", "L", 1, 1)
        };
    Arrays.sort(this._statusTable);
    // Three boxed values in an object array, written already in ascending order.
    this._listaCote = new Long[] {1L, 2L, 3L};
    // Leaves this literal unchanged, since it is already ascending, but keeps the array sorted
    // like the other tables if values are later added out of order.
    Arrays.sort(this._listaCote);
    // A primitive int array of 11 codes, each of which also appears in _listaCodOblig. The literal
    // is ascending up to 758 and then adds 107 and 127 at the end, out of order.
    this._exceptiiPerioadaDizolv = new int[] {102, 121, 130, 450, 455, 456, 755, 756, 758, 107, 127};
    // Moves the trailing 107 and 127 into place, giving 102, 107, 121, 127, 130, 450, 455, 456,
    // 755, 756, 758, so a binary search over the array sees every code, including the two appended
    // last.
    Arrays.sort(this._exceptiiPerioadaDizolv);
  }
}
