-- Builds the SQLite files under src/main/assets/databases, which SQLiteAssetHelper copies on
-- first use. Each section runs against the file named in its "-- database:" line.
-- user_version 1 matches DATABASE_VERSION in DBAssetHelper..DBAssetHelper4, so no upgrade runs.

-- database: love.db
CREATE TABLE LOVE_DETAILS (ID INTEGER PRIMARY KEY, CATEGORY_ID INTEGER, FAVOURITE INTEGER DEFAULT 0,
    DESCRIPTION TEXT, LANG INTEGER DEFAULT 1, READ INTEGER DEFAULT 0);
INSERT INTO LOVE_DETAILS (ID, CATEGORY_ID, DESCRIPTION) VALUES
(1, 1171, 'Every day with you is my favourite day.'),
(2, 1171, 'You are the reason I smile for no reason.'),
(3, 1171, 'My heart feels at home whenever you are near.'),
(4, 1172, 'Good morning! May your day be as bright as your smile.'),
(5, 1172, 'Wake up, the sun is waiting to say hello to you.'),
(6, 1172, 'A new morning, a new chance, and the same love for you.'),
(7, 1173, 'The clock moves slowly when you are not here.'),
(8, 1173, 'I miss your voice more than words can say.'),
(9, 1173, 'Distance means little when someone means so much.'),
(10, 1174, 'Love is patient, love is kind.'),
(11, 1174, 'Where there is love, there is life.'),
(12, 1174, 'To love and be loved is to feel the sun from both sides.'),
(13, 1175, 'A friend is someone who knows you and stays anyway.'),
(14, 1175, 'True friends are like stars: you cannot always see them, but they are there.'),
(15, 1175, 'Friendship doubles joy and halves sorrow.'),
(16, 1176, 'Life is short, so smile while you still have teeth.'),
(17, 1176, 'Every day may not be good, but there is something good in every day.'),
(18, 1176, 'Small steps every day lead to big changes.'),
(19, 1177, 'Two hearts, one road, no end in sight.'),
(20, 1177, 'Your name is the only word my heart can spell.'),
(21, 1177, 'A quiet look, a gentle hand, and all the world is fine.'),
(22, 1178, 'Roses are red, the sky is blue, the sweetest thing in life is you.'),
(23, 1178, 'Day and night, near and far, you are my shining star.'),
(24, 1178, 'In rain or sun, my love, you are the one.'),
(25, 1179, 'The river sings of you as it runs to the sea.'),
(26, 1179, 'Like spring returns to every tree, my thoughts return to thee.'),
(27, 1179, 'The moon keeps watch while we walk home together.'),
(28, 1180, 'Be on time; it shows you care.'),
(29, 1180, 'Listen more than you talk.'),
(30, 1180, 'Pick a calm place where you can hear each other.'),
(31, 1181, 'Say thank you for the small things.'),
(32, 1181, 'Spend time together without phones.'),
(33, 1181, 'Forgive quickly and do not keep score.'),
(34, 1182, 'Use kind words even when you disagree.'),
(35, 1182, 'Ask how the other person feels.'),
(36, 1182, 'Talk about problems early, before they grow.');
PRAGMA user_version = 1;

-- database: hacks1.db
CREATE TABLE hacks (id INTEGER PRIMARY KEY, cat TEXT, fav INTEGER DEFAULT 0, hack TEXT);
INSERT INTO hacks (id, cat, hack) VALUES
(1, 'Technology', 'Restart your phone once a week to keep it running smoothly.'),
(2, 'Technology', 'Press Ctrl+Shift+T to reopen a closed browser tab.'),
(3, 'Technology', 'Turn on flight mode to charge your phone faster.'),
(4, 'Brainy', 'Teach a new word to a friend to remember it better.'),
(5, 'Brainy', 'Read a page aloud; hearing it helps you remember.'),
(6, 'Brainy', 'Write five new words every night before sleeping.'),
(7, 'Health & Fitness', 'Drink a glass of water as soon as you wake up.'),
(8, 'Health & Fitness', 'Take the stairs instead of the lift.'),
(9, 'Health & Fitness', 'Stand up and stretch every hour.'),
(10, 'Money Savers', 'Make a shopping list and stick to it.'),
(11, 'Money Savers', 'Wait one day before buying anything expensive.'),
(12, 'Money Savers', 'Switch off lights when you leave a room.'),
(13, 'Food & Drinks', 'Put a slice of bread in the cookie jar to keep cookies soft.'),
(14, 'Food & Drinks', 'Store bananas apart to slow their ripening.'),
(15, 'Survival', 'A phone torch can signal for help at night.'),
(16, 'Survival', 'Keep a small first aid kit in your bag.'),
(17, 'Life Tips', 'Plan tomorrow before you go to bed.'),
(18, 'Life Tips', 'Do the hardest task first.'),
(19, 'Solutions', 'Rub a pencil on a stuck zip to free it.'),
(20, 'Solutions', 'Use a rubber band to open a tight jar lid.'),
(21, 'Extras', 'Keep a spare charger at work.'),
(22, 'Extras', 'Label your cables with bread clips.'),
(23, 'Party', 'Freeze fruit to use as ice cubes.'),
(24, 'Party', 'Play a word game to break the ice.'),
(25, 'College Hacks', 'Sit in the front row to stay focused.'),
(26, 'College Hacks', 'Record short voice notes of each lecture.'),
(27, 'Holiday Hacks', 'Roll your clothes to save space in your bag.'),
(28, 'Holiday Hacks', 'Take a photo of your passport before you travel.');
PRAGMA user_version = 1;

-- database: words.db
CREATE TABLE categories (_id INTEGER PRIMARY KEY, title TEXT, user_fav INTEGER DEFAULT 0,
    descr TEXT, READ INTEGER DEFAULT 0, LANG INTEGER DEFAULT 1);
INSERT INTO categories (_id, title, descr) VALUES
(1, 'Everyday Words', 'Words used in daily talk'),
(2, 'Action Words', 'Common verbs'),
(3, 'Describing Words', 'Common adjectives');
-- One row per set in data/common_words.json: _id is the set's id.
CREATE TABLE collections (_id INTEGER PRIMARY KEY, category_id INTEGER, user_fav INTEGER DEFAULT 0,
    descr TEXT, total_up_vote INTEGER DEFAULT 0, LANG INTEGER DEFAULT 1);
INSERT INTO collections (_id, category_id, descr) VALUES
(1, 3, 'brave, honest, quick, polite, wise'),
(2, 2, 'begin, borrow, celebrate, decide, explain'),
(3, 1, 'anger, courage, danger, effort, freedom'),
(4, 3, 'ancient, calm, empty, famous, gentle'),
(5, 1, 'answer, journey, knowledge, market, promise'),
(6, 2, 'forgive, gather, improve, protect, travel');
PRAGMA user_version = 1;
