/*
 * Holds the names of the local ticket-options database, its options table and its columns, and
 * builds from them the create statement that AddDataHelper runs. The column type constants each
 * begin with a space, so joining a column name and a type gives a valid column definition such as
 * "ticket_price Double".
 */
package com.cynelio.meetingshare.dao;

interface AddDataContants {
    String DB_NAME = "addoptions.db";
    /**
     * Passed to SQLiteOpenHelper, so raising it makes the helper call onUpgrade on existing
     * databases.
     */
    int DB_VERSION = 1;
    String TABLE_NAME = "options";

    String ID = "_id";

    String TICKET_NAME = "ticket_name";

    String TICKET_PRICE = "ticket_price";


    String TICKET_SALECOUNT = "ticket_salecount";

    String TICKET_SALESTARTTIME = "ticket_salestarttime";

    String TICKET_SALEENDTIME = "ticket_saleendtime";

    String TICKET_MINSALE = "ticket_minsale";

    String TICKET_MAXSALE = "ticket_maxsale";

    String TICKET_INSTRUCTION = "ticket_instruction";

    /**
     * The leading space lets a type be appended straight after a column name without extra glue.
     */
    String STRING = " text";

    String DOUBLE = " Double";

    String FLOAT = " Float";

    String SHORT = " Short";

    String INTEGER = " Integer";

    String LONG = " Long";

    String BYTES = " Blob";

    /**
     * Concatenation yields "create table options(_id integer primary key autoincrement,
     * ticket_name text,ticket_price Double,...,ticket_instruction text)", and that column order
     * fixes the cursor indexes TicketsDao reads.
     */
    String DB_CREATE =
            "create table " + TABLE_NAME +
                    "("
                    +
                    ID +
                    " integer primary key autoincrement, "
                    +
                    TICKET_NAME + STRING + ","
                    +
                    TICKET_PRICE + DOUBLE + ","
                    +
                    TICKET_SALECOUNT + INTEGER + ","
                    +
                    TICKET_SALESTARTTIME + LONG + ","
                    +
                    TICKET_SALEENDTIME + LONG + ","
                    +
                    TICKET_MINSALE + INTEGER + ","
                    +
                    TICKET_MAXSALE + INTEGER + ","
                    +
                    TICKET_INSTRUCTION + STRING
                    +
                    ")";



    /**
     * Separate database, version, table and column names for questions, kept apart from the ticket
     * options.
     */
    String QUESTDB_NAME = "addquestions.db";
    int QUESTVERSION = 1;
    String TABLE_QUEST_NAME = "questions";

    String QUESTION_CONTENT = "question_content";
    String QUESTION_TYPE = "question_type";
    String QUESTION_OPTIONS = "question_options";
    String QUESTION_ISREQUIRE = "question_isrequire";
}
