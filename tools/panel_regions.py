"""Regions of the panels' texture atlases (textureAtlas/<path>), harvested from the code's findRegion literals per
atlas (string literals in the argument, the literal arrays it indexes, literals assigned to a variable it names, the
atlas a receiving variable holds; where a class is handed its atlas, the atlases its creator loads), plus the names the
code builds (icons of items: Item.getIconName and the db.pak icon fields; "star"+quality, "upgrade"+status). Tuples as
tools/placeholders.py takes them: (region, width, height, kind, word); "<region>#<n>" is the region with index n
(findRegion(name, n)). ATLASES: the panels' own atlases. SHARED: regions the panels read from the start's atlases
(tools/placeholders.py ATLASES), to be added there (join_shared)."""

ATLASES = {
    'textureAtlas/ui/bossrank.pack': [
        ('02', 440, 180, 'panel', '02'), ('03', 440, 180, 'panel', '03'), ('05', 440, 180, 'panel', '05'),
        ('09', 90, 60, 'icon', '09'), ('10', 90, 60, 'icon', '10'), ('11', 90, 60, 'icon', '11'),
        ('12', 90, 60, 'icon', '12'), ('13', 90, 60, 'icon', '13'), ('15', 160, 40, 'panel', '15'),
        ('16', 100, 50, 'panel', '16'), ('18', 150, 24, 'digits:', ''), ('19', 150, 24, 'digits:', ''),
        ('21', 440, 600, 'panel', '21'), ('22', 120, 56, 'btn', '22'), ('23', 120, 56, 'down', '23'),
        ('27', 90, 60, 'icon', '27'), ('28', 90, 60, 'icon', '28'), ('29', 90, 60, 'icon', '29'),
        ('34', 90, 60, 'icon', '34'), ('35', 120, 56, 'btn', '35'), ('36', 90, 60, 'icon', '36'),
        # "38": the mark before the entry cost that stands at the right end of the challenge page's button "22"
        ('37', 90, 60, 'icon', '37'), ('38', 14, 20, 'icon', '38'), ('39', 150, 24, 'digits:', ''),
        ('97', 120, 56, 'btn', '97'), ('98', 120, 56, 'btn', '98'),],
    'textureAtlas/ui/dialog.pack': [
        ('02', 120, 56, 'btn', '02'), ('03', 440, 600, 'panel', '03'), ('04', 120, 56, 'btn', '04'),
        ('05', 120, 56, 'btn', '05'), ('06', 150, 24, 'digits:', ''), ('07', 440, 600, 'panel', '07'),
        ('08', 120, 56, 'btn', '08'), ('09', 90, 60, 'icon', '09'), ('10', 120, 56, 'btn', '10'),
        ('104', 120, 56, 'btn', '104'), ('105', 120, 56, 'btn', '105'), ('106', 120, 56, 'btn', '106'),
        ('107', 120, 56, 'btn', '107'), ('108', 120, 56, 'btn', '108'), ('109', 120, 56, 'btn', '109'),
        ('109yd', 120, 56, 'btn', '109yd'), ('11', 90, 60, 'icon', '11'), ('110', 90, 60, 'icon', '110'),
        ('111', 120, 56, 'btn', '111'), ('12', 90, 60, 'icon', '12'), ('13', 90, 60, 'icon', '13'),
        ('16', 440, 600, 'panel', '16'), ('17', 90, 60, 'icon', '17'), ('19', 150, 24, 'digits:', ''),
        ('2', 90, 60, 'icon', '2'), ('21', 440, 600, 'panel', '21'), ('22', 120, 56, 'btn', '22'),
        ('23', 120, 56, 'down', '23'), ('34', 90, 60, 'icon', '34'), ('lvupback', 90, 60, 'icon', 'lvupback'),],
    'textureAtlas/ui/ui_account_bg.pack': [
        ('1', 90, 60, 'icon', '1'),],
    'textureAtlas/ui/ui_advance.pack': [
        ('1', 90, 60, 'icon', '1'), ('10', 90, 60, 'icon', '10'), ('12', 90, 60, 'icon', '12'),
        ('18', 440, 600, 'panel', '18'), ('20', 90, 60, 'icon', '20'), ('23', 120, 56, 'btn', '23'),
        ('24', 120, 56, 'btn', '24'), ('27', 120, 56, 'down', '27'), ('28', 120, 56, 'down', '28'),
        ('30', 440, 600, 'panel', '30'), ('32', 440, 600, 'panel', '32'), ('6', 90, 60, 'icon', '6'),
        ('jinjie1', 90, 60, 'icon', 'jinjie1'), ('jinjie2', 90, 60, 'icon', 'jinjie2'),
        ('shengji1', 90, 60, 'icon', 'shengji1'), ('shengji2', 90, 60, 'icon', 'shengji2'),],
    'textureAtlas/ui/ui_blackshop.pack': [
        ('01', 90, 60, 'icon', '01'), ('02', 90, 60, 'icon', '02'), ('04', 120, 56, 'btn', '04'),
        ('05', 150, 24, 'digits:', ''), ('06', 90, 60, 'icon', '06'), ('07', 90, 60, 'icon', '07'),
        ('08', 120, 56, 'btn', '08'), ('09', 150, 220, 'panel', '09'), ('10', 150, 24, 'digits:', ''),
        ('11', 90, 60, 'icon', '11'), ('14', 220, 36, 'panel', '14'), ('16', 440, 600, 'panel', '16'),],
    'textureAtlas/ui/ui_blessing.pack': [
        ('01', 90, 60, 'icon', '01'), ('02', 400, 40, 'panel', '02'), ('04', 90, 60, 'icon', '04'),
        ('05', 150, 24, 'digits:', ''), ('06', 120, 56, 'btn', '06'), ('07', 120, 56, 'btn', '07'),
        ('08', 120, 56, 'btn', '08'), ('09', 120, 56, 'btn', '09'), ('10', 120, 56, 'btn', '10'),
        ('11', 440, 100, 'panel', '11'), ('12', 90, 60, 'icon', '12'), ('13', 90, 60, 'icon', '13'),
        ('14', 90, 60, 'icon', '14'), ('15', 90, 60, 'icon', '15'), ('16', 90, 60, 'icon', '16'),
        ('17', 120, 56, 'btn', '17'), ('18', 120, 56, 'down', '18'), ('19', 120, 56, 'btn', '19'),
        ('20', 120, 56, 'down', '20'), ('21', 90, 60, 'icon', '21'), ('22', 120, 56, 'btn', '22'),],
    'textureAtlas/ui/ui_brother_bg.pack': [
        ('1', 90, 60, 'icon', '1'),],
    'textureAtlas/ui/ui_brothers.pack': [
        ('01', 90, 60, 'icon', '01'), ('02', 200, 140, 'panel', '02'), ('03', 90, 60, 'icon', '03'),
        ('05', 90, 60, 'icon', '05'), ('06', 90, 60, 'icon', '06'), ('07', 90, 60, 'icon', '07'),
        ('09', 150, 24, 'digits:', ''), ('10', 120, 56, 'btn', '10'), ('11', 40, 80, 'btn', '11'),
        ('12', 40, 80, 'btn', '12'), ('2', 90, 60, 'icon', '2'), ('21', 90, 60, 'icon', '21'),
        ('22', 120, 56, 'btn', '22'), ('23', 120, 56, 'btn', '23'), ('24', 120, 56, 'btn', '24'),
        ('26', 120, 56, 'down', '26'), ('27', 120, 56, 'down', '27'), ('28', 120, 56, 'down', '28'),
        ('46', 90, 60, 'icon', '46'), ('50', 90, 60, 'icon', '50'), ('51', 90, 60, 'icon', '51'),
        ('52', 90, 60, 'icon', '52'), ('53', 90, 60, 'icon', '53'), ('54', 90, 60, 'icon', '54'),
        ('56', 90, 60, 'icon', '56'), ('57', 90, 60, 'icon', '57'), ('58', 440, 240, 'panel', '58'),
        ('59', 90, 60, 'icon', '59'), ('jinjie1', 108, 45, 'icon', 'jinjie1'), ('jinjie2', 108, 45, 'icon', 'jinjie2'),
        ('shengji1', 108, 45, 'icon', 'shengji1'), ('shengji2', 108, 45, 'icon', 'shengji2'),
        ('zhanliup01', 90, 60, 'icon', 'zhanliup01'), ('zhanliup02', 150, 24, 'digits:', ''),
        ('zhanliup03', 400, 160, 'panel', 'zhanliup03'),],
    'textureAtlas/ui/ui_gift.pack': [
        ('13', 120, 56, 'btn', '13'), ('13_b', 120, 56, 'btn', '13_b'), ('14', 90, 60, 'icon', '14'),
        ('15', 90, 60, 'icon', '15'), ('20', 90, 60, 'icon', '20'), ('20_b', 90, 60, 'icon', '20_b'),
        ('21', 90, 60, 'icon', '21'), ('21_b', 90, 60, 'icon', '21_b'), ('22', 90, 60, 'icon', '22'),
        ('22_b', 90, 60, 'icon', '22_b'), ('23', 90, 60, 'icon', '23'), ('23_b', 90, 60, 'icon', '23_b'),
        ('23yd', 90, 60, 'icon', '23yd'), ('23yd_b', 90, 60, 'icon', '23yd_b'), ('24', 90, 60, 'icon', '24'),
        ('24_b', 90, 60, 'icon', '24_b'), ('30', 90, 60, 'icon', '30'), ('34', 90, 60, 'icon', '34'),
        ('34b', 90, 60, 'icon', '34b'),
        # RankSelectGroup.GiftGroup(id): the gift's art is the region "<id>" ("4yd" for gift 4 without an operator SIM);
        # buy and close buttons stand at (50, 600) and (250, 600) on it. ADMessage also shows "7" as a popup background.
        ('0', 460, 680, 'panel', '礼包0'), ('1', 460, 680, 'panel', '礼包1'), ('2', 460, 680, 'panel', '礼包2'),
        ('3', 460, 680, 'panel', '礼包3'), ('4', 460, 680, 'panel', '礼包4'), ('5', 460, 680, 'panel', '礼包5'),
        ('6', 460, 680, 'panel', '礼包6'), ('4yd', 460, 680, 'panel', '礼包4'), ('7', 460, 680, 'panel', '礼包7'),],
    'textureAtlas/ui/ui_icon2.pack': [
        ('add1', 90, 60, 'icon', 'add1'), ('add2', 90, 60, 'icon', 'add2'), ('add3', 90, 60, 'icon', 'add3'),
        ('add4', 90, 60, 'icon', 'add4'), ('bgBottom', 90, 60, 'icon', 'bgBottom'),
        ('bgTop', 90, 60, 'icon', 'bgTop'), ('lv', 90, 60, 'icon', 'lv'), ('max', 90, 60, 'icon', 'max'),
        ('num', 90, 60, 'icon', 'num'), ('num_green', 150, 24, 'digits:', ''), ('star', 90, 60, 'icon', 'star'),
        ('star0', 90, 60, 'icon', 'star0'), ('star1', 90, 60, 'icon', 'star1'), ('star2', 90, 60, 'icon', 'star2'),
        ('star3', 90, 60, 'icon', 'star3'), ('star4', 90, 60, 'icon', 'star4'), ('star5', 90, 60, 'icon', 'star5'),
        ('upgrade', 90, 60, 'icon', 'upgrade'), ('upgrade0', 90, 60, 'icon', 'upgrade0'),
        ('upgrade1', 90, 60, 'icon', 'upgrade1'), ('upgrade2', 90, 60, 'icon', 'upgrade2'),
        ('upgrade3', 90, 60, 'icon', 'upgrade3'), ('upgrade4', 90, 60, 'icon', 'upgrade4'),],
    'textureAtlas/ui/ui_iteminfo.pack': [
        ('001', 120, 56, 'btn', '001'), ('10', 120, 56, 'down', '10'), ('11', 120, 56, 'btn', '11'),
        ('12', 120, 56, 'down', '12'), ('16', 440, 600, 'panel', '16'), ('17', 440, 600, 'panel', '17'),
        ('2', 440, 600, 'panel', '2'), ('3', 90, 60, 'icon', '3'), ('5', 120, 56, 'btn', '5'),
        ('8', 90, 60, 'icon', '8'), ('9', 120, 56, 'btn', '9'),],
    'textureAtlas/ui/ui_jiaoxue.pack': [
        ('10', 90, 60, 'icon', '10'), ('9', 90, 60, 'icon', '9'),
        # the menu tutorial's talk bubbles: UITeach.TalkTeach's "6" (drawn at 0.95 x 0.6 from 150 above the middle of the
        # screen) and TeachGroup's "8" (130 above the bottom) hold a text 320 or 430 wide; they must leave the button the
        # pointer shows uncovered (place 1's stays below rank 2 on the story map)
        ('6', 400, 120, 'panel', ''), ('8', 480, 120, 'panel', ''),],
    'textureAtlas/ui/ui_login.pack': [
        ('01', 440, 600, 'panel', '01'), ('14', 120, 56, 'btn', '14'), ('15', 120, 56, 'btn', '15'),
        ('29', 90, 60, 'icon', '29'), ('42', 90, 60, 'icon', '42'), ('47', 150, 24, 'digits:', ''),
        ('49', 90, 60, 'icon', '49'), ('71', 90, 60, 'icon', '71'), ('72', 90, 60, 'icon', '72'),
        # the 7-day sign-in's rows (LoginGroup.BuyItem, centred in the list by their size): "43" and "44" back each
        # row's day, award icons and claim buttons and labels, which reach x 414
        ('43', 420, 80, 'panel', ''), ('44', 420, 80, 'icon', ''),],
    'textureAtlas/ui/ui_myplane_bg.pack': [
        ('1', 90, 60, 'icon', '1'), ('10', 120, 56, 'btn', '10'), ('11', 120, 56, 'btn', '11'),
        ('2', 480, 854, 'bg', '2'), ('23', 90, 60, 'icon', '23'), ('31', 90, 60, 'icon', '31'),
        ('32', 90, 60, 'icon', '32'), ('33', 90, 60, 'icon', '33'), ('34', 90, 60, 'icon', '34'),
        ('35', 90, 60, 'icon', '35'), ('name', 480, 854, 'bg', 'name'),],
    'textureAtlas/ui/ui_notice.pack': [
        ('1', 120, 56, 'btn', '1'), ('2', 440, 600, 'panel', '2'), ('3', 90, 60, 'icon', '3'),],
    'textureAtlas/ui/ui_options.pack': [
        ('02', 440, 600, 'panel', '02'), ('03', 90, 60, 'icon', '03'), ('04', 120, 56, 'btn', '04'),
        ('05', 120, 56, 'btn', '05'), ('06', 120, 56, 'btn', '06'), ('07', 120, 56, 'btn', '07'),
        ('08', 120, 56, 'btn', '08'), ('09', 120, 56, 'btn', '09'), ('14', 120, 56, 'btn', '14'),],
    'textureAtlas/ui/ui_rankbg.pack': [
        ('1', 90, 60, 'icon', '1'),],
    'textureAtlas/ui/ui_rankinfo.pack': [
        ('001', 120, 56, 'btn', '001'), ('002', 120, 56, 'btn', '002'), ('003', 120, 56, 'btn', '003'),
        ('10', 90, 60, 'icon', '10'), ('11', 120, 56, 'btn', '11'), ('12', 120, 56, 'down', '12'),
        ('22', 120, 56, 'down', '22'), ('23', 120, 56, 'btn', '23'),
        ('3', 440, 600, 'panel', '3'), ('4', 440, 600, 'panel', '4'), ('5', 440, 600, 'panel', '5'),
        # the story map's rank info: the stars' bar "sanxing" and stars "2" stand beside the close button at (316, 14)
        ('sanxing', 90, 30, 'bar', ''), ('2', 24, 24, 'icon', ''),],
    'textureAtlas/ui/ui_ranking.pack': [
        ('1', 120, 56, 'btn', '1'), ('2', 120, 56, 'btn', '2'), ('3', 120, 56, 'btn', '3'),
        ('4', 120, 56, 'btn', '4'), ('5', 120, 56, 'btn', '5'), ('50', 440, 600, 'panel', '50'),
        ('51', 440, 600, 'panel', '51'), ('6', 120, 56, 'down', '6'), ('7', 90, 60, 'icon', '7'),
        ('8', 150, 24, 'digits:', ''), ('88', 90, 60, 'icon', '88'), ('99', 90, 60, 'icon', '99'),
        ('rank', 120, 56, 'btn', 'rank'), ('rank#0', 90, 60, 'icon', 'rank0'), ('rank#1', 90, 60, 'icon', 'rank1'),
        ('rank#2', 90, 60, 'icon', 'rank2'), ('rank#3', 90, 60, 'icon', 'rank3'),
        ('rank#4', 90, 60, 'icon', 'rank4'), ('rank#5', 90, 60, 'icon', 'rank5'),
        ('rank#6', 90, 60, 'icon', 'rank6'), ('rank#7', 90, 60, 'icon', 'rank7'),
        ('rank#8', 90, 60, 'icon', 'rank8'), ('rank#9', 90, 60, 'icon', 'rank9'),
        ('rank#10', 90, 60, 'icon', 'rank10'), ('rank#11', 90, 60, 'icon', 'rank11'),
        ('rank#12', 90, 60, 'icon', 'rank12'), ('rank#13', 90, 60, 'icon', 'rank13'),
        ('rank#14', 90, 60, 'icon', 'rank14'), ('rank#15', 90, 60, 'icon', 'rank15'),
        ('rank#16', 90, 60, 'icon', 'rank16'), ('rank#17', 90, 60, 'icon', 'rank17'),
        ('rank#18', 90, 60, 'icon', 'rank18'), ('rank#19', 90, 60, 'icon', 'rank19'),
        ('rank#20', 90, 60, 'icon', 'rank20'), ('rank#21', 90, 60, 'icon', 'rank21'),
        ('rank#22', 90, 60, 'icon', 'rank22'), ('rank#23', 90, 60, 'icon', 'rank23'),
        ('rank#24', 90, 60, 'icon', 'rank24'),],
    # "44": the map's key badge (keyBg at (-2, 150), its count at (45, 13) in it), over the map
    'textureAtlas/ui/ui_ranselect.pack': [
        ('02', 440, 600, 'panel', '02'), ('03', 440, 600, 'panel', '03'), ('04', 90, 60, 'icon', '04'),
        ('05', 90, 60, 'icon', '05'), ('06', 90, 60, 'icon', '06'), ('07', 90, 60, 'icon', '07'),
        ('08', 90, 60, 'icon', '08'), ('09', 90, 60, 'icon', '09'), ('1', 90, 60, 'icon', '1'),
        ('10', 90, 60, 'icon', '10'), ('100', 90, 60, 'icon', '100'), ('101', 120, 56, 'btn', '101'),
        ('102', 440, 600, 'panel', '102'), ('11', 90, 60, 'icon', '11'), ('111', 90, 60, 'icon', '111'),
        ('1112', 90, 60, 'icon', '1112'), ('114', 90, 60, 'icon', '114'), ('115', 90, 60, 'icon', '115'),
        ('12', 90, 60, 'icon', '12'), ('13', 90, 60, 'icon', '13'), ('14', 90, 60, 'icon', '14'),
        ('15', 90, 60, 'icon', '15'), ('16', 90, 60, 'icon', '16'), ('18', 150, 24, 'digits:', ''),
        ('19', 150, 24, 'digits:', ''), ('200', 440, 600, 'panel', '200'), ('201', 90, 60, 'icon', '201'),
        ('21', 440, 600, 'panel', '21'), ('22', 120, 56, 'btn', '22'), ('23', 120, 56, 'down', '23'),
        ('28', 90, 60, 'icon', '28'), ('29', 90, 60, 'icon', '29'), ('34', 90, 60, 'icon', '34'),
        ('4', 90, 60, 'icon', '4'), ('44', 100, 40, 'panel', '44'), ('45', 150, 24, 'digits:', ''),
        ('46', 90, 60, 'icon', '46'), ('46-2', 90, 60, 'icon', '46-2'), ('47', 120, 56, 'btn', '47'),
        ('48', 120, 56, 'btn', '48'), ('6', 120, 56, 'btn', '6'), ('60', 150, 24, 'digits:', ''),
        ('62', 90, 60, 'icon', '62'), ('63', 90, 60, 'icon', '63'), ('64', 90, 60, 'icon', '64'),
        ('65', 90, 60, 'icon', '65'), ('66', 90, 60, 'icon', '66'), ('67', 90, 60, 'icon', '67'),
        ('68', 90, 60, 'icon', '68'), ('69', 90, 60, 'icon', '69'), ('7', 120, 56, 'btn', '7'),
        ('72', 90, 60, 'icon', '72'), ('73', 90, 60, 'icon', '73'), ('74', 90, 60, 'icon', '74'),
        ('75', 90, 60, 'icon', '75'), ('8', 120, 56, 'btn', '8'), ('chuangguan', 120, 56, 'btn', 'chuangguan'),
        ('close-2', 90, 60, 'icon', 'close-2'),],
    'textureAtlas/ui/ui_reward.pack': [
        ('02', 90, 60, 'icon', '02'), ('03', 90, 60, 'icon', '03'), ('06', 90, 60, 'icon', '06'),
        ('07', 90, 60, 'icon', '07'), ('1', 120, 56, 'btn', '1'), ('11', 120, 56, 'btn', '11'),
        # "15": the tasks panel's close button, at (480 - 2 x its width, its height), right of the tabs "02"/"06"
        ('12', 120, 56, 'btn', '12'), ('14', 120, 56, 'btn', '14'), ('15', 50, 50, 'btn', '15'),
        ('17', 120, 56, 'btn', '17'), ('18', 90, 60, 'icon', '18'), ('2', 120, 56, 'btn', '2'),
        ('27', 150, 24, 'digits:', ''), ('3', 120, 56, 'btn', '3'),
        ('30', 150, 24, 'digits:', ''), ('33', 90, 60, 'icon', '33'), ('4', 120, 56, 'btn', '4'),
        ('50', 440, 600, 'panel', '50'), ('57-X', 120, 56, 'btn', '57-X'),
        ('6', 120, 56, 'btn', '6'), ('74', 90, 60, 'icon', '74'), ('8', 120, 56, 'btn', '8'),
        ('88', 90, 60, 'icon', '88'), ('99', 90, 60, 'icon', '99'), ('gorank', 120, 56, 'btn', 'gorank'),
        ('num', 150, 24, 'digits:', ''), ('rank', 90, 60, 'icon', 'rank'),
        ('rank#0', 90, 60, 'icon', 'rank0'), ('rank#1', 90, 60, 'icon', 'rank1'),
        ('rank#2', 90, 60, 'icon', 'rank2'), ('rank#3', 90, 60, 'icon', 'rank3'),
        ('rank#4', 90, 60, 'icon', 'rank4'), ('rank#5', 90, 60, 'icon', 'rank5'),
        ('rank#6', 90, 60, 'icon', 'rank6'), ('rank#7', 90, 60, 'icon', 'rank7'),
        ('rank#8', 90, 60, 'icon', 'rank8'), ('rank#9', 90, 60, 'icon', 'rank9'),
        ('rank#10', 90, 60, 'icon', 'rank10'), ('rank#11', 90, 60, 'icon', 'rank11'),
        ('rank#12', 90, 60, 'icon', 'rank12'), ('rank#13', 90, 60, 'icon', 'rank13'),
        ('rank#14', 90, 60, 'icon', 'rank14'), ('rank#15', 90, 60, 'icon', 'rank15'),
        ('rank#16', 90, 60, 'icon', 'rank16'), ('rank#17', 90, 60, 'icon', 'rank17'),
        ('rank#18', 90, 60, 'icon', 'rank18'), ('rank#19', 90, 60, 'icon', 'rank19'),
        ('rank#20', 90, 60, 'icon', 'rank20'), ('rank#21', 90, 60, 'icon', 'rank21'),
        ('rank#22', 90, 60, 'icon', 'rank22'), ('rank#23', 90, 60, 'icon', 'rank23'),
        ('rank#24', 90, 60, 'icon', 'rank24'),
        # the tasks (RewardGroup) and limited-time (LoginMainGroup) panels: task rows ("13" daily and achievements, "10"
        # login, VIP and recharge) hold an icon, two text lines and a claim button or progress ring ("jindutiao1/2") at
        # 353-398 across; "16" is the panels' frame, "5" the login tab's top with its claim button at (343, 50), "vip" and
        # "28" the VIP experience bar and its fill
        ('13', 440, 100, 'panel', ''), ('10', 440, 100, 'panel', ''), ('jindutiao1', 70, 70, 'bar', ''),
        ('jindutiao2', 70, 70, 'fill', ''), ('16', 468, 650, 'panel', ''), ('5', 430, 110, 'panel', ''),
        ('vip', 430, 40, 'bar', ''), ('28', 300, 16, 'fill', ''),],
    'textureAtlas/ui/ui_specialrank.pack': [
        ('02', 440, 230, 'panel', '02'), ('03', 440, 230, 'panel', '03'), ('04', 90, 60, 'icon', '04'),
        ('05', 90, 60, 'icon', '05'), ('06', 90, 60, 'icon', '06'), ('07', 90, 60, 'icon', '07'),
        ('08', 90, 60, 'icon', '08'), ('09', 90, 60, 'icon', '09'), ('10', 90, 60, 'icon', '10'),
        ('11', 90, 60, 'icon', '11'), ('12', 90, 60, 'icon', '12'), ('13', 90, 60, 'icon', '13'),
        ('14', 90, 60, 'icon', '14'), ('15', 90, 60, 'icon', '15'), ('16', 90, 60, 'icon', '16'),
        ('17', 90, 60, 'icon', '17'), ('18', 150, 24, 'digits:', ''), ('21', 90, 60, 'icon', '21'),
        ('22', 90, 60, 'icon', '22'), ('23', 90, 60, 'icon', '23'),],
    'textureAtlas/ui/ui_treasure.pack': [
        ('01', 90, 60, 'icon', '01'), ('02', 440, 190, 'panel', '02'), ('03', 150, 170, 'panel', '03'),
        ('04', 90, 60, 'icon', '04'), ('05', 90, 60, 'icon', '05'), ('08', 90, 60, 'icon', '08'),
        ('09', 150, 170, 'panel', '09'), ('10', 90, 60, 'icon', '10'), ('11', 440, 190, 'panel', '11'),
        ('12', 90, 60, 'icon', '12'), ('14', 120, 56, 'btn', '14'), ('16', 90, 60, 'icon', '16'),
        ('17', 90, 60, 'icon', '17'), ('3', 90, 60, 'icon', '3'), ('4', 90, 60, 'icon', '4'),
        ('5', 150, 170, 'panel', '5'), ('6', 90, 60, 'icon', '6'), ('9', 440, 190, 'panel', '9'),],
    'textureAtlas/ui/ui_treasure_bg.pack': [
        ('02', 480, 854, 'bg', '02'), ('03', 480, 854, 'bg', '03'), ('04', 90, 60, 'icon', '04'),
        ('05', 150, 24, 'digits:', ''), ('06', 120, 56, 'btn', '06'), ('07', 120, 56, 'btn', '07'),
        ('08', 120, 56, 'btn', '08'), ('09', 120, 56, 'btn', '09'), ('10', 120, 56, 'btn', '10'),
        ('11', 480, 854, 'bg', '11'), ('12', 150, 24, 'digits:', ''), ('13', 150, 24, 'digits:', ''),
        ('14', 480, 854, 'bg', '14'), ('15', 90, 60, 'icon', '15'), ('16', 90, 60, 'icon', '16'),
        ('18', 150, 24, 'digits:', ''), ('19', 150, 24, 'digits:', ''), ('21', 480, 854, 'bg', '21'),
        ('22', 120, 56, 'btn', '22'), ('23', 120, 56, 'down', '23'), ('34', 90, 60, 'icon', '34'),
        ('74', 90, 60, 'icon', '74'), ('bg', 480, 854, 'bg', 'bg'), ('jindutiao1', 480, 854, 'bg', 'jindutiao1'),
        ('jindutiao2', 90, 60, 'icon', 'jindutiao2'), ('num', 150, 24, 'digits:', ''),],
    'textureAtlas/ui/ui_warehouse.pack': [
        ('1-1', 90, 60, 'icon', '1-1'), ('1-2', 90, 60, 'icon', '1-2'), ('1-3', 90, 60, 'icon', '1-3'),
        ('17', 130, 160, 'panel', '17'), ('18', 90, 60, 'icon', '18'), ('19', 90, 60, 'icon', '19'),
        ('2', 90, 60, 'icon', '2'), ('20', 120, 56, 'btn', '20'), ('21', 120, 56, 'down', '21'),
        ('22', 120, 56, 'btn', '22'), ('23', 120, 56, 'down', '23'), ('24', 120, 56, 'btn', '24'),
        ('25', 120, 56, 'down', '25'), ('26', 120, 56, 'btn', '26'), ('27', 120, 56, 'down', '27'),
        ('28', 440, 600, 'panel', '28'), ('3', 90, 60, 'icon', '3'), ('33', 95, 95, 'panel', '33'),
        ('34', 90, 60, 'icon', '34'), ('34-2', 90, 60, 'icon', '34-2'), ('5', 120, 56, 'btn', '5'),
        ('52', 90, 60, 'icon', '52'), ('53', 90, 60, 'icon', '53'), ('6', 90, 60, 'icon', '6'),
        ('61', 90, 60, 'icon', '61'), ('62', 90, 60, 'icon', '62'), ('63', 90, 60, 'icon', '63'),
        ('65', 150, 24, 'digits:', ''), ('66', 90, 60, 'icon', '66'), ('67', 90, 60, 'icon', '67'),
        ('68', 90, 60, 'icon', '68'), ('69', 90, 60, 'icon', '69'), ('7', 90, 60, 'icon', '7'),
        ('70', 120, 56, 'btn', '70'), ('71', 120, 56, 'down', '71'), ('8', 90, 60, 'icon', '8'),
        ('80', 440, 600, 'panel', '80'), ('81', 90, 60, 'icon', '81'), ('82', 90, 60, 'icon', '82'),
        ('83', 90, 60, 'icon', '83'), ('84', 90, 60, 'icon', '84'), ('85', 90, 60, 'icon', '85'),
        ('86', 90, 60, 'icon', '86'), ('87', 90, 60, 'icon', '87'), ('88', 90, 60, 'icon', '88'),
        ('89', 90, 60, 'icon', '89'), ('90', 90, 60, 'icon', '90'), ('91', 90, 60, 'icon', '91'),
        ('92', 90, 60, 'icon', '92'), ('93', 90, 60, 'icon', '93'), ('94', 90, 60, 'icon', '94'),
        ('95', 90, 60, 'icon', '95'), ('96', 90, 60, 'icon', '96'), ('97', 90, 60, 'icon', '97'),
        ('98', 90, 60, 'icon', '98'), ('99', 90, 60, 'icon', '99'),],
    'textureAtlas/ui/vip.pack': [
        ('01', 90, 60, 'icon', '01'), ('02', 90, 60, 'icon', '02'), ('03', 90, 60, 'icon', '03'),
        ('04', 90, 60, 'icon', '04'), ('05', 90, 60, 'icon', '05'), ('06', 90, 60, 'icon', '06'),
        ('07', 90, 60, 'icon', '07'), ('09', 90, 60, 'icon', '09'), ('10', 90, 60, 'icon', '10'),
        ('11', 90, 60, 'icon', '11'), ('12', 90, 60, 'icon', '12'), ('13', 120, 56, 'btn', '13'),
        ('14', 120, 56, 'btn', '14'), ('16', 150, 24, 'digits:', ''), ('17', 150, 24, 'digits:', ''),
        ('20', 90, 60, 'icon', '20'), ('21', 90, 60, 'icon', '21'), ('22', 120, 56, 'btn', '22'),
        ('23', 120, 56, 'btn', '23'), ('24', 120, 56, 'btn', '24'), ('25', 440, 600, 'panel', '25'),
        ('26', 90, 60, 'icon', '26'), ('27', 120, 56, 'btn', '27'), ('28', 90, 60, 'icon', '28'),
        ('29', 150, 24, 'digits:', ''), ('30', 150, 24, 'digits:', ''), ('31', 90, 60, 'icon', '31'),
        ('32', 90, 60, 'icon', '32'), ('33', 90, 60, 'icon', '33'), ('50', 90, 60, 'icon', '50'),
        ('91', 90, 60, 'icon', '91'), ('VIP0-1', 90, 60, 'icon', 'VIP0-1'), ('VIP1-1', 90, 60, 'icon', 'VIP1-1'),
        ('VIP1-2', 90, 60, 'icon', 'VIP1-2'), ('VIP2-1', 90, 60, 'icon', 'VIP2-1'),
        ('VIP2-2', 90, 60, 'icon', 'VIP2-2'), ('VIP3-1', 90, 60, 'icon', 'VIP3-1'),
        ('VIP3-2', 90, 60, 'icon', 'VIP3-2'), ('VIP4-1', 90, 60, 'icon', 'VIP4-1'),
        ('VIP4-2', 90, 60, 'icon', 'VIP4-2'), ('VIP5-1', 90, 60, 'icon', 'VIP5-1'),
        ('VIP5-2', 90, 60, 'icon', 'VIP5-2'), ('VIP5-3', 90, 60, 'icon', 'VIP5-3'),
        ('VIP6-2', 90, 60, 'icon', 'VIP6-2'), ('VIPanniu', 90, 60, 'icon', 'VIPanniu'),],
}

SHARED = {
    'textureAtlas/ui/main.pack': [
        ('03', 440, 600, 'panel', '03'), ('10', 120, 56, 'btn', '10'), ('11', 120, 56, 'btn', '11'),
        ('12', 90, 60, 'icon', '12'), ('13', 90, 60, 'icon', '13'), ('14', 90, 60, 'icon', '14'),
        ('15', 90, 60, 'icon', '15'), ('16', 90, 60, 'icon', '16'), ('17', 90, 60, 'icon', '17'),
        ('18', 90, 60, 'icon', '18'), ('19', 90, 60, 'icon', '19'), ('2', 90, 60, 'icon', '2'),
        ('20', 90, 60, 'icon', '20'), ('21', 90, 60, 'icon', '21'), ('22', 90, 60, 'icon', '22'),
        ('23', 90, 60, 'icon', '23'), ('31', 90, 60, 'icon', '31'), ('32', 90, 60, 'icon', '32'),
        ('33', 90, 60, 'icon', '33'), ('33-2', 90, 60, 'icon', '33-2'), ('34', 90, 60, 'icon', '34'),
        ('34-2', 90, 60, 'icon', '34-2'), ('35', 90, 60, 'icon', '35'), ('45', 90, 60, 'icon', '45'),
        ('46', 90, 60, 'icon', '46'), ('47', 120, 56, 'btn', '47'), ('48', 120, 56, 'btn', '48'),
        ('49', 120, 56, 'btn', '49'), ('50', 120, 56, 'btn', '50'), ('51', 90, 60, 'icon', '51'),
        ('52', 90, 60, 'icon', '52'), ('53', 120, 56, 'btn', '53'), ('54', 150, 24, 'digits:', ''),
        ('55', 90, 60, 'icon', '55'), ('56', 90, 60, 'icon', '56'), ('88', 90, 60, 'icon', '88'),
        ('99', 90, 60, 'icon', '99'), ('addfriend', 120, 56, 'btn', 'addfriend'),
        ('awardsbg', 440, 240, 'panel', 'awardsbg'), ('black', 90, 60, 'icon', 'black'),
        ('center', 440, 600, 'panel', 'center'), ('close-2', 120, 56, 'btn', 'close-2'),
        ('deletefriend', 120, 56, 'btn', 'deletefriend'), ('didi', 90, 60, 'icon', 'didi'),
        ('download1', 440, 600, 'panel', 'download1'), ('download2', 90, 60, 'icon', 'download2'),
        ('first', 90, 60, 'icon', 'first'), ('friendbg', 440, 600, 'panel', 'friendbg'),
        ('huangguan', 90, 60, 'icon', 'huangguan'), ('jin', 90, 60, 'icon', 'jin'),
        ('jinbishuzi', 90, 60, 'icon', 'jinbishuzi'), ('kuang1', 90, 60, 'icon', 'kuang1'),
        ('kuang2', 90, 60, 'icon', 'kuang2'), ('kuang3', 90, 60, 'icon', 'kuang3'),
        ('kuang4', 90, 60, 'icon', 'kuang4'), ('kuang5', 90, 60, 'icon', 'kuang5'),
        ('kuang6', 90, 60, 'icon', 'kuang6'), ('loading', 90, 60, 'icon', 'loading'),
        ('lvbg', 440, 600, 'panel', 'lvbg'), ('name', 440, 600, 'panel', 'name'), ('oudi', 90, 60, 'icon', 'oudi'),
        ('oudi-2', 90, 60, 'icon', 'oudi-2'), ('paihangb', 120, 56, 'btn', 'paihangb'),
        ('qianfeng', 90, 60, 'icon', 'qianfeng'), ('qianfeng-2', 90, 60, 'icon', 'qianfeng-2'),
        ('reland', 120, 56, 'btn', 'reland'), ('retry', 120, 56, 'btn', 'retry'),
        ('second', 90, 60, 'icon', 'second'), ('shangcheng', 90, 60, 'icon', 'shangcheng'),
        ('sure1', 120, 56, 'btn', 'sure1'), ('sure2', 120, 56, 'down', 'sure2'),
        ('surebg', 140, 64, 'panel', 'surebg'), ('third', 90, 60, 'icon', 'third'),
        ('tianyuan', 90, 60, 'icon', 'tianyuan'), ('tip1', 90, 60, 'icon', 'tip1'), ('tip2', 90, 60, 'icon', 'tip2'),
        ('tip3', 90, 60, 'icon', 'tip3'), ('tong', 90, 60, 'icon', 'tong'), ('top', 90, 60, 'icon', 'top'),
        ('wanghan', 90, 60, 'icon', 'wanghan'), ('wanghan-2', 90, 60, 'icon', 'wanghan-2'),
        ('xianshi', 90, 60, 'icon', 'xianshi'), ('xiaowu', 90, 60, 'icon', 'xiaowu'),
        ('xiaowu-2', 90, 60, 'icon', 'xiaowu-2'), ('yin', 90, 60, 'icon', 'yin'),
        ('yuhaoming-2', 90, 60, 'icon', 'yuhaoming-2'), ('zhanlishuzi', 90, 60, 'icon', 'zhanlishuzi'),
        ('zuanshishuzi', 90, 60, 'icon', 'zuanshishuzi'),],
    'textureAtlas/ui/menu.pack': [
        ('1', 120, 56, 'btn', '1'), ('1-1', 120, 56, 'down', '1-1'), ('2', 120, 56, 'btn', '2'),
        ('2-1', 120, 56, 'down', '2-1'), ('3', 120, 56, 'btn', '3'), ('3-1', 120, 56, 'down', '3-1'),
        ('4', 120, 56, 'btn', '4'), ('4-1', 120, 56, 'down', '4-1'), ('46', 90, 60, 'icon', '46'),
        ('47', 90, 60, 'icon', '47'), ('48', 90, 60, 'icon', '48'), ('49', 90, 60, 'icon', '49'),
        ('50', 90, 60, 'icon', '50'), ('l', 90, 60, 'icon', 'l'), ('r', 90, 60, 'icon', 'r'),],
    'textureAtlas/ui/ui_advance_bg.pack': [
        ('12', 90, 60, 'icon', '12'), ('14', 480, 854, 'bg', '14'), ('18', 480, 854, 'bg', '18'),
        ('20', 90, 60, 'icon', '20'), ('23', 120, 56, 'btn', '23'), ('24', 120, 56, 'btn', '24'),
        ('27', 120, 56, 'down', '27'), ('28', 120, 56, 'down', '28'), ('30', 480, 854, 'bg', '30'),
        ('6', 90, 60, 'icon', '6'),],
    'textureAtlas/ui/ui_helpaboutresponse.pack': [
        ('01', 440, 600, 'panel', '01'), ('02', 440, 600, 'panel', '02'), ('1', 120, 56, 'btn', '1'),
        ('14', 120, 56, 'btn', '14'), ('3', 90, 60, 'icon', '3'), ('lingqu', 90, 60, 'icon', 'lingqu'),],
    'textureAtlas/ui/ui_icon.pack': [
        ('17', 440, 600, 'panel', '17'), ('33', 440, 600, 'panel', '33'), ('34', 80, 80, 'icon', '34'),
        ('34-2', 80, 80, 'icon', '34-2'), ('6', 80, 80, 'icon', '6'), ('65', 150, 24, 'digits:', ''),
        ('66', 80, 80, 'icon', '66'), ('67', 80, 80, 'icon', '67'), ('68', 80, 80, 'icon', '68'),
        ('69', 80, 80, 'icon', '69'), ('7', 80, 80, 'icon', '7'), ('8', 80, 80, 'icon', '8'),
        ('activePoint0', 80, 80, 'icon', 'activePoint0'), ('activePoint1', 80, 80, 'icon', 'activePoint1'),
        ('activePoint2', 80, 80, 'icon', 'activePoint2'), ('activePoint3', 80, 80, 'icon', 'activePoint3'),
        ('activePoint4', 80, 80, 'icon', 'activePoint4'), ('activePoint5', 80, 80, 'icon', 'activePoint5'),
        ('baoxiang', 80, 80, 'icon', 'baoxiang'), ('bgBottom', 80, 80, 'icon', 'bgBottom'),
        ('bujibaoxiang', 80, 80, 'icon', 'bujibaoxiang'), ('clip0', 80, 80, 'icon', 'clip0'),
        ('clip1', 80, 80, 'icon', 'clip1'), ('clip2', 80, 80, 'icon', 'clip2'), ('clip3', 80, 80, 'icon', 'clip3'),
        ('clip4', 80, 80, 'icon', 'clip4'), ('clipsuiji', 80, 80, 'icon', 'clipsuiji'),
        ('clipziyuan', 80, 80, 'icon', 'clipziyuan'), ('dayDayUp', 80, 80, 'icon', 'dayDayUp'),
        ('gift', 80, 80, 'icon', 'gift'), ('hongbao', 80, 80, 'icon', 'hongbao'),
        ('jiashiyuan0', 80, 80, 'icon', 'jiashiyuan0'), ('jiashiyuan1', 80, 80, 'icon', 'jiashiyuan1'),
        ('jiashiyuan2', 80, 80, 'icon', 'jiashiyuan2'), ('jiashiyuan3', 80, 80, 'icon', 'jiashiyuan3'),
        ('jiashiyuan4', 80, 80, 'icon', 'jiashiyuan4'), ('num_green', 150, 24, 'digits:', ''),
        ('photo0', 80, 80, 'icon', 'photo0'), ('photo1', 80, 80, 'icon', 'photo1'),
        ('photo2', 80, 80, 'icon', 'photo2'), ('photo3', 80, 80, 'icon', 'photo3'),
        ('photo4', 80, 80, 'icon', 'photo4'), ('photo5', 80, 80, 'icon', 'photo5'),
        ('photo6', 80, 80, 'icon', 'photo6'), ('photo7', 80, 80, 'icon', 'photo7'),
        ('suipianbaoxiang', 80, 80, 'icon', 'suipianbaoxiang'),],
    'textureAtlas/ui/ui_loading.pack': [
        ('05', 90, 60, 'icon', '05'), ('06', 150, 24, 'digits:', ''), ('08', 440, 600, 'panel', '08'),],
    'textureAtlas/ui/ui_mainbg.pack': [
        ('bg', 90, 60, 'icon', 'bg'),],
    'textureAtlas/ui/ui_myplane.pack': [
        ('1', 90, 60, 'icon', '1'), ('10', 120, 56, 'btn', '10'), ('11', 120, 56, 'btn', '11'),
        ('12', 120, 56, 'btn', '12'), ('13', 120, 56, 'down', '13'), ('14', 120, 56, 'btn', '14'),
        ('15', 120, 56, 'down', '15'), ('16', 90, 60, 'icon', '16'), ('17', 150, 24, 'digits:', ''),
        ('19', 90, 60, 'icon', '19'), ('2', 90, 60, 'icon', '2'), ('22', 120, 56, 'btn', '22'),
        ('23', 120, 56, 'down', '23'), ('31', 90, 60, 'icon', '31'), ('32', 90, 60, 'icon', '32'),
        ('33', 90, 60, 'icon', '33'), ('34', 90, 60, 'icon', '34'), ('35', 90, 60, 'icon', '35'),
        ('8', 90, 60, 'icon', '8'), ('9', 90, 60, 'icon', '9'), ('jinjie1', 120, 56, 'btn', 'jinjie1'),
        ('jinjie2', 120, 56, 'down', 'jinjie2'), ('kuang4', 440, 600, 'panel', 'kuang4'),
        ('kuang5', 440, 600, 'panel', 'kuang5'), ('name', 90, 24, 'panel', 'name'),
        ('shengji1', 120, 56, 'btn', 'shengji1'), ('shengji2', 120, 56, 'down', 'shengji2'),],
    'textureAtlas/ui/ui_open1.pack': [
        ('01', 90, 60, 'icon', '01'), ('1', 90, 60, 'icon', '1'),],
    'textureAtlas/ui/ui_openbg.pack': [
        ('bg', 440, 600, 'panel', 'bg'), ('jiantou', 90, 60, 'icon', 'jiantou'),
        ('mianfei2', 90, 60, 'icon', 'mianfei2'), ('num2', 150, 24, 'digits:', ''), ('pan', 90, 60, 'icon', 'pan'),
        ('shengyu', 90, 60, 'icon', 'shengyu'),],
}


def join_shared(atlases):
    """Adds the SHARED regions that atlases (path -> region tuples) lacks."""
    for path, regions in SHARED.items():
        names = set(r[0] for r in atlases.setdefault(path, []))
        atlases[path] += [r for r in regions if r[0] not in names]
    return atlases

# UI particles the panels name that particle/p1/list.txt (tools/placeholders.py P1) lacks: AdvanceGroup's level-up
# lines, RankInfoGroup's title frames
P1 = ['ui_itemlevelup_line1', 'ui_itemlevelup_line2', 'ui_itemlevelup_line3', 'ui_itemlevelup_line1R',
      'ui_itemlevelup_line2R', 'ui_itemlevelup_line3R', 'ui_xuanguan_Kuang_Lan', 'ui_xuanguan_Kuang_Huang',
      'ui_xuanguan_Kuang_Hong']
