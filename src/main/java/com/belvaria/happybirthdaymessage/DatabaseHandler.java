/*
 * Creates and seeds a local SQLite database of birthday messages and reads them back as Item
 * objects. The first time the database is opened, SQLiteOpenHelper calls onCreate. onCreate builds
 * two tables with identical five-column schemas, then fills the English table with 100 fixed rows
 * through insertItem. insertItem maps four Item fields onto the text columns and always targets
 * the English table, so no code here writes a row to the Hindi table. getAllItems opens the
 * database, which runs that creation if it has not happened yet. It then selects every English row
 * and passes the five columns by position, in table order, into the same five-argument Item
 * constructor that insertItems uses.
 */
package com.belvaria.happybirthdaymessage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from the lifecycle callbacks, getAllItems is the public read path. insertItem is
 * package-private and writes through a database handle the caller has already opened, rather than
 * opening one itself.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Shared by onCreate, insertItem and getAllItems, so the CREATE, INSERT and SELECT statements
     * all name the same table.
     */
    static final String ENGLISH_TABLE = "happybirthday_english";
    /**
     * Only onCreate refers to this table; no insert or query in this class names it.
     */
    static final String HINDI_TABLE = "happybirthday_hindi";

    /**
     * Opening is lazy: the constructor only records the name and version. The database file is
     * created or upgraded on the first getWritableDatabase or getReadableDatabase call, such as
     * the one in getAllItems.
     */
    public DatabaseHandler(Context context) {
        // Passes the database file name and schema version 1; the null factory means the default
        // cursor type is used. The helper compares this version with the one stored in an existing
        // file, and only a higher number here makes it call onUpgrade.
        super(context, "happybirthdayeng", null, 1);
    }

    /**
     * Runs once, when no database file exists yet. SQLiteOpenHelper wraps it in a transaction, so
     * if any statement throws, the tables and rows are rolled back together and the next open
     * starts again.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        // The column order here fixes the positions getAllItems reads: id, image, caption, sound,
        // bcolor at indices 0 to 4. id is an INTEGER PRIMARY KEY, which SQLite treats as the
        // rowid, so an insert that leaves it out gets a value assigned automatically.
        database.execSQL("CREATE TABLE " + ENGLISH_TABLE + " (" +
                "id INTEGER PRIMARY KEY, " +
                "image TEXT," +
                "caption TEXT, " +
                "sound TEXT, " +
                "bcolor TEXT" +
                ")");

        // Same schema as the English table, so a row with the same five columns would fit either;
        // only the table name differs.
        database.execSQL("CREATE TABLE " + HINDI_TABLE + " (" +
                "id INTEGER PRIMARY KEY, " +
                "image TEXT," +
                "caption TEXT, " +
                "sound TEXT, " +
                "bcolor TEXT" +
                ")");

        // Must come after both CREATE TABLE statements, because every row goes into ENGLISH_TABLE
        // and an insert into a missing table fails. The handle passed in is the one being created;
        // calling getWritableDatabase from inside onCreate would be a recursive open, which
        // SQLiteOpenHelper rejects.
        insertItems(database);
        // Runs after the 100 English rows. Its body is empty, so the contents after creation come
        // from insertItems alone.
        insertSampleItems(database);
    }

    /**
     * Called when the version stored in the file is lower than the one passed to super. With
     * version 1, that happens only after the number in the constructor is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Delegates to onCreate, so an upgrade runs the same CREATE TABLE statements and seeding
        // steps against the existing database, inside the upgrade transaction.
        onCreate(database);
    }

    /**
     * Seeds 100 rows in ascending id order, 1 to 100. insertItem does not write the id given to
     * each Item. Because the table starts empty and rows go in this order, the assigned rowids
     * also come out as 1 to 100. Backgrounds cycle with the id as ((id - 1) mod 3) + 1; for id 4
     * that is (3 mod 3) + 1 = 1, giving background1. Every row uses the same color string.
     */
    private void insertItems(SQLiteDatabase database) {
        // Line breaks are stored as \n characters inside the message text. The blank line before
        // the closing greeting is a doubled \n, and many lines also carry a leading or trailing
        // space.
        insertItem(database, new Item(1, "img1", "You are my friend.\n" +
                " You are always there for me,\n" +
                " supporting me, encouraging me ,\n" +
                " listening to me and all those other things that friends do.\n" +
                "\n" +
                " Happy Birthday Friend!!", "background1", "#223448"));
        insertItem(database, new Item(2, "img2", "Have a wonderful birthday.\n I wish your every day to be filled with lots of love,\n" +
                " laughter, happiness and the warmth of sunshine\u2026\n" +
                "\nHappy Birthday!", "background2", "#223448"));
        insertItem(database, new Item(3, "img3", "May your coming year surprise you with the happiness of smiles, \n" +
                "the feeling of love and so on. \n" +
                "I hope you will find plenty of sweet memories to cherish forever.\n" +
                "\n" +
                " Happy birthday!!", "background3", "#223448"));
        insertItem(database, new Item(4, "img4", "On your special day,\n" +
                " I wish you good luck.\n" +
                " I hope this wonderful day will fill up your heart with joy and blessings.\n" +
                " Have a fantastic birthday,\n" +
                "celebrate the happiness on every day of your life.\n" +
                "\n" +
                " Happy Birthday!!", "background1", "#223448"));
        insertItem(database, new Item(5, "img5", "May this birthday be filled with lots of happy hours and also your life\n" +
                " with many happy birthdays,\n" +
                " that are yet to come. \n" +
                "\n" +
                "Happy birthday!!", "background2", "#223448"));
        insertItem(database, new Item(6, "img6", "Being young is a privilege. \n" +
                "Being attractive a genetic gift.\n" +
                " Being cool, that is all you.\n" +
                "\n" +
                " Happy Birthday!!", "background3", "#223448"));
        // Several messages contain a typographic apostrophe (’) typed directly in the source. The
        // source file's encoding has to be read correctly for these characters to reach the
        // database intact.
        insertItem(database, new Item(7, "img7", "You are very special \n" +
                "and\n" +
                "that’s why you need to float with lots of smiles on your lovely face. \n" +
                "\n" +
                "Happy birthday!!", "background1", "#223448"));
        insertItem(database, new Item(8, "img8", "Special day, special person and special celebration.\n" +
                " May all your dreams and desires come true in this coming year.\n" +
                "\n" +
                " Happy birthday!!", "background2", "#223448"));
        insertItem(database, new Item(9, "img9", "You are my true friend.\n" +
                " You were always with me,\n" +
                "you supported me,\n" +
                " you boosted me up when I was down. \n" +
                "Thanks for being such a friend of mine.\n" +
                "\n" +
                " Happy birthday!!", "background3", "#223448"));
        insertItem(database, new Item(10, "img10", "Let your all the dreams to be on fire and light your birthday candles with that. \n" +
                "\n" +
                "Have a gorgeous birthday!!", "background1", "#223448"));
        insertItem(database, new Item(11, "img11", "I want your birthday to be celebrated as a national holiday \n" +
                "because then I’ll get a day off.\n" +
                "\n" +
                " Happy birthday!!", "background2", "#223448"));
        insertItem(database, new Item(12, "img12", "Another birthday,\n" +
                " so you are growing older gradually.\n" +
                " But I find no change in you.\n" +
                " You look perfect like before.\n" +
                "\n" +
                " Happy birthday!!", "background3", "#223448"));
        // This row puts the greeting first and has no trailing blank line. Message layouts vary
        // from row to row, so code that locates the greeting by line position would not work for
        // every row.
        insertItem(database, new Item(13, "img13", "Happy birthday.\n" +
                " May all the best things of the world happen in your life because you are definitely one of the best people too.", "background1", "#223448"));
        insertItem(database, new Item(14, "img14", "It’s your birthday. \n" +
                "Now you’ve more grown up.\n" +
                " Every year you’re becoming more perfect.\n" +
                "\n" +
                "Happy birthday!!", "background2", "#223448"));
        insertItem(database, new Item(15, "img15", "I always wished to be a great friend like you.\n" +
                " But there is no way to be a better friend than you in the world.\n" +
                "\n" +
                " Happy birthday!!", "background3", "#223448"));
        insertItem(database, new Item(16, "img16", "Soon you’re going to start a new year of your life and I hope this coming year will bring every success you deserve.\n" +
                "\n" +
                " Happy birthday!!", "background1", "#223448"));
        insertItem(database, new Item(17, "img17", "It’s a wonderful day and I’ve brought a beautiful and delicious cake for you. \n" +
                "Now it’s time to celebrate and make this special day more colorful. \n" +
                "\n" +
                "Happy birthday!!", "background2", "#223448"));
        insertItem(database, new Item(18, "img18", "Thank you for all the memories we have. \n" +
                "Without you the world would have been colorless to me.\n" +
                "\n" +
                "Happy Birthday!!", "background3", "#223448"));
        insertItem(database, new Item(19, "img19", "Sister, can you remember all those childhood memories of us? \n" +
                "Many more wonderful memories are yet to come. \n" +
                "You are the greatest sis in the world. \n" +
                "Happy birthday!!", "background1", "#223448"));
        insertItem(database, new Item(20, "img20", "You are the only one who helped me a lot,\n" +
                " guided me a lot and never given up when even I was not confident. \n" +
                "Thanks for being all the way with me. \n" +
                "\n" +
                "Happy birthday!!", "background2", "#223448"));
        insertItem(database, new Item(21, "img21", "It’s an honor for me that the best man in this world is my brother.\n" +
                "\n" +
                " Happy birthday!!", "background3", "#223448"));
        insertItem(database, new Item(22, "img22", "I feel proud when I call you my sister. \n" +
                "I want to feel this today and every day.\n" +
                "\n" +
                "Happy Birthday!!", "background1", "#223448"));
        insertItem(database, new Item(23, "img23", "Dad, you have always been a good friend to me and\n" +
                " I hope we will remain forever.\n" +
                "\n" +
                " Happy birthday!!", "background2", "#223448"));
        insertItem(database, new Item(24, "img24", "I wish a very happy birthday for the second much loved child of my parents:) \n" +
                "\n" +
                "Happy Birthday!!", "background3", "#223448"));
        insertItem(database, new Item(25, "img25", "Happy birthday brother.\n" +
                " You are not only the greatest brother in the world, \n" +
                "but also the best friend of mine.\n" +
                "\n" +
                "Happy Birthday!!", "background1", "#223448"));
        insertItem(database, new Item(26, "img26", "Mom, there is no one who can come even closer to your winning ways.\n" +
                "\n" +
                " Happy Birthday to my great mom!!", "background2", "#223448"));
        insertItem(database, new Item(27, "img27", "Mom, there is no other person who can take the place of yours in my heart.\n" +
                " I’m so lucky that I’ve found the best mother in this world.\n" +
                "\n" +
                " Happy birthday Mom!!", "background3", "#223448"));
        insertItem(database, new Item(28, "img28", "Every morning when I wake up,\n" +
                " I always thank you.\n" +
                " You are the one who loves me unconditionally.\n" +
                "You are always my lovely mom, \n" +
                "\n" +
                "wishing you a happy birthday Mom!!", "background1", "#223448"));
        insertItem(database, new Item(29, "img29", "Mom, you are my angel. \n" +
                "My heartfelt greetings to you on this special day.\n" +
                " Happy Birthday!!", "background2", "#223448"));
        insertItem(database, new Item(30, "img30", "Mom, you are my strength that always helps me to fight against all odds of my life. \n" +
                "I love you \n" +
                "and \n" +
                "Happy birthday!!", "background3", "#223448"));
        insertItem(database, new Item(31, "img31", "Mama, all I want that I could grow up like you in the coming days.\n" +
                " I wish you a happy birthday and it’s all your guidance for which I have become the person I’m now.\n" +
                "\n" +
                "Happy Birthday!!", "background1", "#223448"));
        insertItem(database, new Item(32, "img32", "Mom, throughout the life your valuable advices have led me safely.\n" +
                " Your words are my guidance and your love is the most precious item to me. \n" +
                "Happy Birthday!!", "background2", "#223448"));
        insertItem(database, new Item(33, "img33", "Every mom is special,\n" +
                " but trust me there is no other mom who can be compared to your qualities. \n" +
                "On this special day, \n" +
                "I want to thank you and wish happy birthday.\n" +
                "\n" +
                "Happy Birthday!!", "background3", "#223448"));
        insertItem(database, new Item(34, "img34", "Mama, I want to thank you for keeping the belief in my ability.\n" +
                " When everyone else had given up, \n" +
                "you were the only person to guide me all the way.\n" +
                " Have a wonderful day.", "background1", "#223448"));
        insertItem(database, new Item(35, "img35", "Bro, I love you so much.\n" +
                " May all the best blessings rain upon you today and always.\n" +
                "\n" +
                "Happy birthday!!", "background2", "#223448"));
        insertItem(database, new Item(36, "img36", "Take all the best wishes on this special day and become a great man in life.\n" +
                "Love you so much, brother!!", "background3", "#223448"));
        insertItem(database, new Item(37, "img37", "Wishing my friend a very happy birthday and you don’t need to speak it out loud that I’m your best friend too.\n" +
                "\n" +
                " happy birthday dear!!", "background1", "#223448"));
        insertItem(database, new Item(38, "img38", "I placed you in my heart since you were born.\n" +
                " You are the best gift ever that I’ve gotten from our parents.\n" +
                " I’m so lucky to have you as my younger brother.\n" +
                "\n" +
                " Happy birthday!!", "background2", "#223448"));
        insertItem(database, new Item(39, "img39", "Friend, though the list of our fight is too long,\n" +
                " but still I want to wish a wonderful birthday.\n" +
                "\n" +
                "happy birthday!!", "background3", "#223448"));
        insertItem(database, new Item(40, "img40", "Dad, you never did anything wrong in your life so you deserve all the good things in the world. \n" +
                "Have a gorgeous celebration on your special day.", "background1", "#223448"));
        insertItem(database, new Item(41, "img41", "You are not only the very best dad, \n" +
                "you are like a role model to me. \n" +
                "\n" +
                "Happy birthday!!", "background2", "#223448"));
        insertItem(database, new Item(42, "img42", "Your simple words could bring a big smile to my face.\n" +
                " I’m really thankful to GOD for giving me such a loving sister.\n" +
                "\n" +
                "Happy birthday!!", "background3", "#223448"));
        insertItem(database, new Item(43, "img43", "I want to thank you my sis, \n" +
                "for being the most loving and caring sister in the world. \n" +
                "No one understands me better than you.\n" +
                "\n" +
                " Wish you a Happy Birthday!!", "background1", "#223448"));
        insertItem(database, new Item(44, "img44", "Your birthday is more special to me than you,\n" +
                "because on this day,\n" +
                " I found the most precious friend of my entire life. \n" +
                "\n" +
                "Happy Birthday!!", "background2", "#223448"));
        insertItem(database, new Item(45, "img45", "A birthday cake is always good,\n" +
                " but to me a friend like you is undoubtedly great. \n" +
                "\n" +
                "Happy Birthday!!", "background3", "#223448"));
        insertItem(database, new Item(46, "img46", "Brother, I’m really thankful to you for being an excellent friend of mine.\n" +
                "\n" +
                " I’m wishing you a Happy Birthday!!", "background1", "#223448"));
        insertItem(database, new Item(47, "img47", "My warmest wishes for the most wonderful mother for her special day.\n" +
                "\n" +
                " Happy Birthday bro!!", "background2", "#223448"));
        insertItem(database, new Item(48, "img48", "Bro, throughout the life your valuable advices have led me safely. \n" +
                "Your love is the most precious item to me and your words is my guidance. \n" +
                "\n" +
                "Happy birthday!!", "background3", "#223448"));
        insertItem(database, new Item(49, "img49", "Every brother is special,\n" +
                " but for me there is no other brother who can be compared to your qualities and abilities.\n" +
                " On this special day,\n" +
                "\n" +
                " I wish you a happy birthday!!", "background1", "#223448"));
        insertItem(database, new Item(50, "img50", "The person who has always guided me,\n" +
                " for who I am and loved me the most. Happy Birthday, dad.", "background2", "#223448"));
        insertItem(database, new Item(51, "img51", "Sister, you were always my partner in all the amazing works we did, \n" +
                "but I’m going to miss those funny incidents as you are getting older.\n" +
                "\n" +
                " Happy Birthday!!", "background3", "#223448"));
        insertItem(database, new Item(52, "img52", "May be you are growing older every year, \n" +
                "but to me you’ll always remain as my cute, little sister.\n" +
                "\n" +
                " Have a Happy Birthday!!", "background1", "#223448"));
        insertItem(database, new Item(53, "img53", "Your simple words can bring smile on my face, \n" +
                "can keep me laughing always.\n" +
                "\n" +
                " Happy Birthday, sis!!", "background2", "#223448"));
        insertItem(database, new Item(54, "img54", "Mom, you are the only person in this entire world who can turn my tears into a big smile.\n" +
                " All I want to say is – I love you.\n" +
                "\n" +
                " Wishing a Happy Birthday!!", "background3", "#223448"));
        insertItem(database, new Item(55, "img55", "Sister, there are so many sweet memories of our old days that can easily make large stories.\n" +
                " I cherish them forever.\n" +
                "\n" +
                " Have a Happy Birthday!!", "background1", "#223448"));
        insertItem(database, new Item(56, "img56", "I could never find a better friend than you in this whole world.\n" +
                "\n" +
                " Wishing you a Happy Birthday!!", "background2", "#223448"));
        insertItem(database, new Item(57, "img57", "Thanks my dear friend,\n" +
                " for being the perfect partner of my simple life.\n" +
                "\n" +
                " Have a happy birthday!!", "background3", "#223448"));
        insertItem(database, new Item(58, "img58", "If I’m given the opportunity to pick my best friend,\n" +
                " then I will choose you always as my best friend \n" +
                "because I need you more than anyone.\n" +
                "\n" +
                " Happy Birthday!!", "background1", "#223448"));
        insertItem(database, new Item(59, "img59", "I’m so glad to have a nephew like you and there is no other nephew in the world that is quite like you.\n" +
                " Have a gorgeous day nephew. \n" +
                "\n" +
                "Happy Birthday!!", "background2", "#223448"));
        insertItem(database, new Item(60, "img60", "Happy Birthday, sis. \n" +
                "Can you remember that how we used to smile in our old days?\n" +
                " You still have that pleasant style of smiling and that’s why I love you sister.", "background3", "#223448"));
        insertItem(database, new Item(61, "img61", "Thanks for being the perfect companion on the rides of FRIENDSHIP.\n" +
                " I always felt out of this globe when we were together. \n" +
                "\n" +
                "Happy Birthday!!", "background1", "#223448"));
        insertItem(database, new Item(62, "img62", "Friends always have a special bond between them and no one can break it.\n" +
                "\n" +
                " Wishing you a Happy Birthday!!", "background2", "#223448"));
        insertItem(database, new Item(63, "img63", "Brother, your presence in my life has made it more elegant. \n" +
                "I hope you already know it. \n" +
                "\n" +
                "Happy Birthday, bro!!", "background3", "#223448"));
        insertItem(database, new Item(64, "img64", "Friend, you have brought plenty of happiness in my life.\n" +
                "Have a special celebration on your special day.", "background1", "#223448"));
        insertItem(database, new Item(65, "img65", "The guidance I got in all these years was wonderful.\n" +
                " I’m very grateful to you, mom.\n" +
                "\n" +
                " Wishing you a very happy birthday!!", "background2", "#223448"));
        insertItem(database, new Item(66, "img66", "The best friend in this world deserves world’s best wishes from all.\n" +
                "Happy birthday to you!!", "background3", "#223448"));
        insertItem(database, new Item(67, "img67", "Brother, I want to thank you for giving all the affection to me throughout my life.\n" +
                "\n" +
                " Have a nice birthday!!", "background1", "#223448"));
        insertItem(database, new Item(68, "img68", "Mom, take my heartiest gratitude on your special day. \n" +
                "I love you.\n" +
                "\n" +
                " Happy birthday!!", "background2", "#223448"));
        insertItem(database, new Item(69, "img69", "You are the most amazing, good-looking and smart person I’ve ever met in my entire life.\n" +
                " Love you dad. \n" +
                "\n" +
                "Happy birthday!!", "background3", "#223448"));
        insertItem(database, new Item(70, "img70", "I want to wish the greatest sister a very happy birthday.\n" +
                "\n" +
                " Love you, sis!!", "background1", "#223448"));
        insertItem(database, new Item(71, "img71", "No one else has the biggest heart in this world.\n" +
                "\n" +
                " Happy birthday, friend!!", "background2", "#223448"));
        insertItem(database, new Item(72, "img72", "A loving sister like you can bring me the faith that I’m never alone,\n" +
                " because you are always beside me.\n" +
                "\n" +
                " Happy Birthday, sis!!", "background3", "#223448"));
        insertItem(database, new Item(73, "img73", "I want to wish a very Happy Birthday to the smartest friend in this entire world.\n" +
                "\n" +
                "happy birthday!!", "background1", "#223448"));
        insertItem(database, new Item(74, "img74", "Brothers like you are very similar to the best friends.\n" +
                "\n" +
                " Happy Birthday my dear best friend!!", "background2", "#223448"));
        insertItem(database, new Item(75, "img75", "You cannot compare the relation between brothers to anything in the world – especially the millions of memories that you cherish.\n" +
                "\n" +
                " Happy Birthday!!", "background3", "#223448"));
        insertItem(database, new Item(76, "img76", "Friend, we shared so many laughs and thoughts and also boosted each other up when we were down.\n" +
                "\n" +
                " Have a wonderful birthday!!", "background1", "#223448"));
        insertItem(database, new Item(77, "img77", "Happy Birthday, sister.\n" +
                " I believe this new year of your life will you the wonderful things in your life.\n" +
                "\n" +
                " Love you so much!!", "background2", "#223448"));
        insertItem(database, new Item(78, "img78", "My loving brother,\n" +
                "I’m so glad to have you and you’re such a friend whom I’ll be loving throughout my entire life!\n" +
                "\n" +
                "Happy Birthday!!", "background3", "#223448"));
        insertItem(database, new Item(79, "img79", "Wishing a very Happy Birthday to my lovely mom.\n" +
                " I want to thank you for being my best friend as well.\n" +
                "\n" +
                "happy birthday!!", "background1", "#223448"));
        insertItem(database, new Item(80, "img80", "There are so many important things that I’ve learnt from you. \n" +
                "\n" +
                "Happy Birthday, dad!!", "background2", "#223448"));
        insertItem(database, new Item(81, "img81", "Sis, we are a great pair because we always look gorgeous in our photos!\n" +
                "\n" +
                " Happy Birthday!!", "background3", "#223448"));
        insertItem(database, new Item(82, "img82", "The years we shared while growing up are like treasures to me.\n" +
                " I can remember our every moment of laughter. \n" +
                "\n" +
                "Happy Birthday, my dear friend!!", "background1", "#223448"));
        insertItem(database, new Item(83, "img83", "There might be thousands of sisters in this world,\n" +
                " but to me you are the best,\n" +
                " without any doubt. \n" +
                "\n" +
                "Happy Birthday!!", "background2", "#223448"));
        insertItem(database, new Item(84, "img84", "I’m so lucky that I have such a beautiful and precious relationship with my loving and wonderful friend.\n" +
                "\n" +
                " Happy Birthday!!", "background3", "#223448"));
        insertItem(database, new Item(85, "img85", "You are the one for whom I have understood the love and accompany of a sister.\n" +
                "\n" +
                " Happy Birthday, sis!!", "background1", "#223448"));
        insertItem(database, new Item(86, "img86", "Wishing Happy Birthday to my charming and extremely talented friend.\n" +
                "\n" +
                "happy birthday!!", "background2", "#223448"));
        // From id 87 on, image names start over at img1: id 87 uses img1 and id 100 uses img14,
        // that is img(id - 86). Only img1 to img86 are referenced, and img1 to img14 each appear
        // twice. The background cycle carries on unchanged: 87 gives ((86 mod 3) + 1) = 3,
        // background3.
        insertItem(database, new Item(87, "img1", "Sister, your presence in my life has made it more gorgeous.\n" +
                " I hope you already know it.\n" +
                "\n" +
                " Happy Birthday, sis!!", "background3", "#223448"));
        insertItem(database, new Item(88, "img2", "Wishing my best friend a big happy birthday. \n" +
                "This special day is only made for you.\n" +
                "\n" +
                "happy birthday!!", "background1", "#223448"));
        insertItem(database, new Item(89, "img3", "I’m thanking you for always being a perfect companion on my journey.\n" +
                " Without you I would have been absolutely lost. \n" +
                "Wishing you a very Happy Birthday, mom.\n" +
                "\n" +
                "happy birthday!!", "background2", "#223448"));
        insertItem(database, new Item(90, "img4", "We’ve shared many good times and did so many things.\n" +
                "Thanks for everything.\n" +
                "\n" +
                " Happy Birthday!!", "background3", "#223448"));
        insertItem(database, new Item(91, "img5", "Though we argue about many things and irritate each other.\n" +
                " But I love you and consider you always as my best friend.\n" +
                "\n" +
                " Happy Birthday, friend!!", "background1", "#223448"));
        insertItem(database, new Item(92, "img6", "Wishing a happy birthday to my amazing cousin.\n" +
                " I hope all your dreams will come true very soon.\n" +
                "\n" +
                "happy birthday!!", "background2", "#223448"));
        insertItem(database, new Item(93, "img7", "It’s so great to have you as my best friend. \n" +
                "I would like to share my every single moment with you.\n" +
                "\n" +
                " Happy Birthday!!", "background3", "#223448"));
        insertItem(database, new Item(94, "img8", "Dad, please keep in mind that I love you so much.\n" +
                " I’m wishing you a lovely and colorful birthday.\n" +
                "\n" +
                "happy birthday!!", "background1", "#223448"));
        insertItem(database, new Item(95, "img9", "I’m sending this birthday message to the best-looking and extraordinary sister in the world.\n" +
                "\n" +
                " Love you so much!!", "background2", "#223448"));
        insertItem(database, new Item(96, "img10", "I hope your birthday is going to be a terrific one.\n" +
                " Enjoy your day and be happy always.\n" +
                "\n" +
                " Happy birthday!!", "background3", "#223448"));
        insertItem(database, new Item(97, "img11", "The world has become a better place to me and it’s only for your presence in my life.\n" +
                " Thank you so much. \n" +
                "\n" +
                "Happy birthday!!", "background1", "#223448"));
        // Text is stored exactly as written, including capitals and spacing such as "HAPPY
        // BIRTHDAY !!" here.
        insertItem(database, new Item(98, "img12", "Set the world on fire with your dreams and use the flame to light a birthday candle. \n" +
                "\n" +
                "HAPPY BIRTHDAY !!", "background2", "#223448"));
        // Rows 99 and 100 are single strings with no \n at all, unlike most earlier rows.
        insertItem(database, new Item(99, "img13", "Some people get wiser with age. Some people get richer with age. But everybody gets older with age. So good luck on the other two & Happy Birthday!", "background3", "#223448"));
        // Last seed row. Any added row should continue the id sequence at 101 so that the id
        // passed to Item keeps matching the rowid SQLite assigns.
        insertItem(database, new Item(100, "img14", "I wish that I could be the greatest friend in the world, but there is no way to be a better friend than you are. Happy Birthday.", "background1", "#223448"));
    }

    /**
     * The sample rows beside insertItems: the English table keeps exactly the 100 rows written
     * there, and no messages are shipped for the Hindi table, so it is left empty.
     */
    private void insertSampleItems(SQLiteDatabase database) {
    }

    /////////inserting///////
    void insertItem(SQLiteDatabase database, Item item) {
        // A new ContentValues is built for each call. The id column is not put, so SQLite assigns
        // the rowid: normally one more than the largest existing rowid, which is 1 for an empty
        // table and 101 after the 100 seeds.
        ContentValues contentValues = new ContentValues();
        // Field and column names do not line up one to one: imageName goes to image, message goes
        // to caption, caption goes to sound, and tag goes to bcolor.
        contentValues.put("image", item.imageName);
        contentValues.put("caption", item.message);
        // Because the Item field named caption lands in the column named sound, check the whole
        // mapping here and the positional reads in getAllItems together whenever either side
        // changes.
        contentValues.put("sound", item.caption);
        contentValues.put("bcolor", item.tag);

        // Always writes to ENGLISH_TABLE, whatever the item holds. SQLiteDatabase.insert signals
        // failure by returning -1 instead of throwing. The result is ignored here, so a rejected
        // row is simply absent and the remaining seed inserts carry on.
        database.insert(ENGLISH_TABLE, null, contentValues);
    }

    /**
     * Builds a new list from every English row. An empty table gives an empty list, not null.
     */
    public List<Item> getAllItems() {
        List<Item> items = new ArrayList<>();
        // Opening here is what triggers onCreate on first use, so the first call also creates both
        // tables and inserts all 100 rows before the query runs.
        SQLiteDatabase database = getWritableDatabase();
        // SELECT * returns columns in table definition order, which the indices below depend on.
        // Without ORDER BY, SQL leaves the row order unspecified.
        Cursor cursor = database.rawQuery("SELECT * FROM " + ENGLISH_TABLE, null);
        // moveToFirst returns false for an empty result, which skips the do-while; otherwise its
        // body would read from an invalid cursor position.
        if (cursor.moveToFirst()) {
            do {
                // Reads by position: 0 id, 1 image, 2 caption, 3 sound, 4 bcolor. Adding or
                // reordering columns in CREATE TABLE shifts these indices and changes which value
                // reaches each constructor argument.
                items.add(new Item(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4)));
            } while (cursor.moveToNext());
        }
        // Closes only the cursor. The database stays open and cached by the helper, so later calls
        // to getAllItems reuse it.
        cursor.close();
        return items;
    }

}
