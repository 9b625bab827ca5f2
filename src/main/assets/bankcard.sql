-- Makes bankcard.db, read by com.veltavel.p2b.database.BankCardDBManager:
--   rm -f bankcard.db && sqlite3 bankcard.db < bankcard.sql
-- bank_bin maps a card-number prefix (2 to 8 digits; the lookup tries the longest first) to the
-- bank that issues the card.
PRAGMA page_size = 1024;
CREATE TABLE bank_bin (
    bin      TEXT PRIMARY KEY NOT NULL,
    bankname TEXT NOT NULL
);
INSERT INTO bank_bin (bin, bankname) VALUES
    ('622202', '中国工商银行'),
    ('9558',   '中国工商银行'),
    ('622848', '中国农业银行'),
    ('95599',  '中国农业银行'),
    ('601382', '中国银行'),
    ('621700', '中国建设银行'),
    ('436742', '中国建设银行'),
    ('622262', '交通银行'),
    ('622588', '招商银行'),
    ('410062', '招商银行');
