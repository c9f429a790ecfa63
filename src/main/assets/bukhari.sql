-- The app's data, run once when the database is first made. Every statement ends a line with ";".
-- bab is numbered within its kitab; hadist.id is global; "arab" holds HTML, "arti" plain text.
CREATE TABLE kitab (id INTEGER PRIMARY KEY, title TEXT NOT NULL);
CREATE TABLE bab (kitabid INTEGER NOT NULL, id INTEGER NOT NULL, title TEXT NOT NULL,
  PRIMARY KEY (kitabid, id));
CREATE TABLE hadist (id INTEGER PRIMARY KEY, kitabid INTEGER NOT NULL, babid INTEGER NOT NULL,
  arab TEXT NOT NULL, arti TEXT NOT NULL);
CREATE TABLE bookmark (id INTEGER PRIMARY KEY, title TEXT NOT NULL);

INSERT INTO kitab VALUES (1, 'Permulaan Wahyu');
INSERT INTO kitab VALUES (2, 'Iman');

INSERT INTO bab VALUES (1, 1, 'Bagaimana permulaan wahyu kepada Rasulullah');
INSERT INTO bab VALUES (2, 1, 'Islam dibangun di atas lima perkara');
INSERT INTO bab VALUES (2, 2, 'Perkara-perkara iman');

INSERT INTO hadist VALUES (1, 1, 1,
  '<b>إِنَّمَا الْأَعْمَالُ بِالنِّيَّاتِ</b>، وَإِنَّمَا لِكُلِّ امْرِئٍ مَا نَوَى',
  'Sesungguhnya setiap amal tergantung pada niatnya, dan setiap orang mendapatkan apa yang ia niatkan.');
INSERT INTO hadist VALUES (2, 1, 1,
  'كَانَ رَسُولُ اللَّهِ <i>أَجْوَدَ النَّاسِ</i>، وَكَانَ أَجْوَدُ مَا يَكُونُ فِي رَمَضَانَ',
  'Rasulullah adalah orang yang paling dermawan, dan beliau paling dermawan pada bulan Ramadhan.');
INSERT INTO hadist VALUES (3, 2, 1,
  '<b>بُنِيَ الْإِسْلَامُ عَلَى خَمْسٍ</b>',
  'Islam dibangun di atas lima perkara.');
INSERT INTO hadist VALUES (4, 2, 2,
  'الْإِيمَانُ بِضْعٌ وَسِتُّونَ شُعْبَةً، <br/>وَالْحَيَاءُ شُعْبَةٌ مِنَ الْإِيمَانِ',
  'Iman itu enam puluh lebih cabang, dan malu adalah salah satu cabang dari iman.');
