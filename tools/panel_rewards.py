"""Regions of the reward and pay panels and of the menu tutorial that tools/panel_regions.py's harvest did not find or
sized so that they cover what they must not: names the code builds at run time or reads through a variable. Same tuples
as there; join(atlases) puts them into panel_regions.ATLASES (a region of the same name is replaced), before
tools/panel_placeholders.py writes the atlases."""

REGIONS = {
    # RankSelectGroup.GiftGroup(id): the gift's art is the region "<id>" ("4yd" for gift 4 without an operator SIM);
    # buy and close buttons stand at (50, 600) and (250, 600) on it. ADMessage also shows "7" as a popup background.
    'textureAtlas/ui/ui_gift.pack': [('%s' % g, 460, 680, 'panel', '礼包' + g) for g in '0123456'] + [
        ('4yd', 460, 680, 'panel', '礼包4'), ('7', 460, 680, 'panel', '礼包7')],
    # the tasks (RewardGroup) and limited-time (LoginMainGroup) panels: task rows ("13" daily and achievements, "10"
    # login, VIP and recharge) hold an icon, two text lines and a claim button or progress ring ("jindutiao1/2") at
    # 353-398 across; "16" is the panels' frame, "5" the login tab's top with its claim button at (343, 50), "vip" and
    # "28" the VIP experience bar and its fill
    'textureAtlas/ui/ui_reward.pack': [
        ('13', 440, 100, 'panel', ''), ('10', 440, 100, 'panel', ''), ('jindutiao1', 70, 70, 'bar', ''),
        ('jindutiao2', 70, 70, 'fill', ''), ('16', 468, 650, 'panel', ''), ('5', 430, 110, 'panel', ''),
        ('vip', 430, 40, 'bar', ''), ('28', 300, 16, 'fill', '')],
    # the story map's rank info: the stars' bar "sanxing" and stars "2" stand beside the close button at (316, 14)
    'textureAtlas/ui/ui_rankinfo.pack': [('sanxing', 90, 30, 'bar', ''), ('2', 24, 24, 'icon', '')],
    # the menu tutorial's talk bubbles: UITeach.TalkTeach's "6" (drawn at 0.95 x 0.6 from 150 above the middle of the
    # screen) and TeachGroup's "8" (130 above the bottom) hold a text 320 or 430 wide; they must leave the button the
    # pointer shows uncovered (place 1's stays below rank 2 on the story map)
    'textureAtlas/ui/ui_jiaoxue.pack': [('6', 400, 120, 'panel', ''), ('8', 480, 120, 'panel', '')],
}


def join(atlases):
    for path, regions in REGIONS.items():
        names = set(r[0] for r in regions)
        atlases[path] = [r for r in atlases.get(path, []) if r[0] not in names] + regions
