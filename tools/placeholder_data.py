"""Data files of the start, in the formats their readers fix (called by tools/placeholders.py).

data/db.pak, data/shooter.pak, data/childShooter.pak: GData.openPack header (short 'A', short n, n x (u8 length +
UTF-8 name), n x int cumulative end offsets), then the entries; "str" = short byte length + UTF-8 bytes.
Item tables are indexed by id = position. db.pak entry layouts follow each reader's load(DataInputStream):
"""
import glob
import json
import os
import struct
import xml.etree.ElementTree as ET

import panel_data  # the plain-text tables' reader

S = 'str'


def enc(fields):
    """fields: [(type, value)], type in b h i f str."""
    out = b''
    for t, v in fields:
        if t == S:
            data = v.encode('utf-8')
            out += struct.pack('>h', len(data)) + data
        else:
            out += struct.pack('>' + t, v)
    return out


def table(records):
    """short count + records"""
    return struct.pack('>h', len(records)) + b''.join(enc(r) for r in records)


def pak(entries):
    names = b''
    for name, _ in entries:
        n = name.encode('utf-8')
        names += bytes([len(n)]) + n
    offsets, end = b'', 0
    for _, data in entries:
        end += len(data)
        offsets += struct.pack('>i', end)
    return struct.pack('>hh', ord('A'), len(entries)) + names + offsets + b''.join(d for _, d in entries)


PILOTS = ['琉璃', '克丽丝', '巴特利', '欧迪', '王涵']
RARES = 6  # equipment: id = type*24 + rare*4 + quality (type 0 plane, 1 fuwuqi, 2 wing plane)
EQUIP_TYPES = ['战机', '副武器', '僚机']


def server_table(name):
    """The rows of the embedded logic's plain-text table tools/data/static/<name>.txt (as dicts by column)."""
    return panel_data.rows(os.path.join(panel_data.HERE, 'data', 'static', name + '.txt'))


def db():
    e = []
    # two blesses of each kind (ids kind*1000 + 0, 1), as the endless draw (static_bless) gives them
    e.append(('bless', table([[('b', t), ('h', 10 * (i + 1)), ('h', 0), (S, '祝福%d' % (t * 1000 + i))]
                              for t in range(6) for i in range(2)])))
    e.append(('chapter', table([[('h', c * 8)] for c in range(12)])))
    e.append(('character', table([[(S, n), ('i', 0 if i == 0 else 300 * i), ('i', 5 * i), ('i', 100), ('i', 10), ('i', 50),
                                    ('i', 5), ('i', 30), ('i', 3), ('i', 20), ('i', 2), (S, n + '：王牌驾驶员'),
                                    (S, 'jiashiyuan%d' % i)] for i, n in enumerate(PILOTS)])))
    e.append(('charaSkill', table([[('h', c), ('b', lv), (S, '技能%d' % lv), (S, '%s的技能%d' % (PILOTS[c], lv))]
                                   for c in range(5) for lv in (1, 2, 3)])))
    e.append(('currencyItem', table([[(S, n), (S, icon)] for n, icon in
                                     [('金币', 'gold'), ('钻石', 'diamond'), ('体力', 'energy'), ('经验', 'exp'),
                                      ('荣誉', 'honor'), ('无尽币', 'endless')]])))
    # ids 0-5 (EndlessItem, GUserData's 6 slots); price type and price as static_endless_goods_info (0 gold, 1 diamond)
    e.append(('endlessItem', table([[(S, n), (S, '无尽模式道具'), (S, 'endless%d' % i), ('h', t), ('i', p)] for i, (n, t, p) in enumerate(
        [('祝福', 0, 2000), ('出击', 0, 1000), ('强力', 0, 1500), ('自爆', 1, 10), ('清屏', 1, 20), ('坦克天赋', 1, 30)])])))
    e.append(('equip', table([[('b', t), ('b', r), (S, '%s%d-%d' % (EQUIP_TYPES[t], r + 1, q + 1)), ('b', q), ('b', t),
                               (S, EQUIP_TYPES[t]), (S, 'equip%d%d%d' % (t, r, q))]
                              for t in range(3) for r in range(RARES) for q in range(4)])))
    e.append(('core', table([[('b', t), ('b', r), (S, '核心%d-%d' % (t, r)), (S, '核心'), (S, 'core%d%d' % (t, r))]
                             for t in range(3) for r in range(RARES)])))
    e.append(('equipSkill', table([[(S, n)] for n in ['主炮', '副武器', '僚机']])))
    # ids, exp and price as the server's materials (the free gift gives Material@4)
    e.append(('expItem', table([[(S, '经验卡%d' % q), ('b', q), ('i', int(m['experience'])), ('i', int(m['price'])), (S, '经验道具'),
                                 (S, 'exp%d' % q)] for q, m in enumerate(server_table('static_material_info'))])))
    e.append(('formula', table([[('i', 1), ('i', 10 * (f + 1)), ('i', 2), ('i', 1), ('i', 50 * (f + 1)), ('i', 10), ('i', 5),
                                 ('i', 100), ('h', 1), ('h', 2), ('h', 3)] for f in range(27)])))
    e.append(('goldExchange', table([[('i', 1000 * k), ('i', 10 * k)] for k in (1, 5, 10)])))
    e.append(('keyItem', table([[(S, '钥匙%d' % i), (S, '关键道具'), (S, 'key%d' % i)] for i in range(4)])))
    # the server's plane shop: equipment id, pay type (0 gold, 1 diamond), price
    e.append(('planeShop', table([[('h', int(r['equipment_id'])), ('h', int(r['pay_type'])), ('i', int(r['price']))]
                                  for r in server_table('static_plan_shop')])))
    # bossId: the chapter's boss for the even ranks (RankInfo types 2 and 3, whose boss RankInfoGroup shows)
    e.append(('rank', table([[(S, '第%d关' % r), ('i', 100 * (r + 1)), ('h', 0), ('h', 1), ('i', r + 1), ('h', 2), ('i', r + 1),
                              ('h', (r - 1) // 8 + 1 if r and r % 2 == 0 else -1), ('h', 0), ('h', 0), (S, '关卡%d' % r), ('i', 50), ('i', 1), ('i', 1)]
                             for r in range(97)])))
    # ids 0-11 as static_resource_info: 4 per quality step
    e.append(('resource', table([[(S, '材料%d' % r), ('b', r // 4), (S, '进阶材料'), (S, 'res%d' % r)] for r in range(12)])))
    # last: the boss table's reader goes on to the boss-rank table (data/static_boss_info.data)
    # boss ids 0-12 (the chapter bosses of static_story_info, the boss challenges of static_boss_info)
    anims = ['bigboss01', 'bigboss01', 'bigboss02', 'bigboss03', 'bigboss04', 'bigboss05', 'bigboss06', 'bigboss08', 'bigboss09',
             'bigboss10', 'bigboss11', 'bigboss12', 'bigboss12']
    e.append(('boss', table([[('b', i), (S, a), (S, 'BOSS%d' % i)] for i, a in enumerate(anims)])))
    return pak(e)


def utf(s):
    b = s.encode('utf-8')
    return struct.pack('>H', len(b)) + b


def child_shooter(name, image, degree, speed, wait, aim=False):
    """ChildShooter.readData: tagged fields in the order of its writeData; an image bullet (drawType 2) of sucai.pack."""
    out = utf(name) + struct.pack('>bbbb', 0, 0, 1, 2) + b'\x02' + utf('sucai') + utf(image)
    out += struct.pack('>bii', 4, 0, 0) + struct.pack('>bii', 5, 0, -30) + struct.pack('>biiii', 6, 0, 0, 0, 0)
    out += struct.pack('>biii', 7, speed, 0, 0) + struct.pack('>b?', 9, aim) + struct.pack('>bii', 10, -1, 1)
    out += struct.pack('>bff', 11, wait, wait) + struct.pack('>bf', 12, 0) + struct.pack('>bf', 13, 3) + struct.pack('>bf', 14, 0)
    out += b'\x0f' + utf('bulletDisappear') + struct.pack('>bfff', 16, degree, 0, 0) + struct.pack('>bf', 19, 0)
    out += struct.pack('>bf', 60, 0) + struct.pack('>biiii', 61, -4, -8, 8, 16)
    out += struct.pack('>bb??????', 62, 6, True, False, False, True, False, False)
    out += b''.join(struct.pack('>b?', t, False) for t in range(63, 72)) + struct.pack('>b', -1)
    return out


def shooter(name, children, power):
    """ShooterData.readData: tagged fields, end 255 (no fire effect)."""
    return (utf(name) + b'\x00' + utf(children) + struct.pack('>bii', 1, 0, -30) + struct.pack('>b?', 2, False)
            + struct.pack('>bi', 3, power) + struct.pack('>bf', 6, 0) + struct.pack('>bi', 7, 100) + b'\xff')


def shooter_paks():
    """shooter.pak: user<r>_<q>, liaoji<r>_<q>, fuwuqi<r>_<q> (the user's, wing planes' and weapons' guns: a stream
    straight up at each power level) and 'enemy' (the battle maps' planes, tools/battle_assets.py: a slow shot aimed at the user);
    childShooter.pak: their bullets."""
    file = lambda head, items: head.encode('utf-16-be') + struct.pack('>ii', 0, len(items)) + b''.join(items)
    # one gun a power level 0-4 (Flyer.startShoot(power) starts the shooter of that index; a burst fires level 4)
    shooters = [('%s%d_%d' % (kind, r, q), file('sd', [shooter('main', 'userBullet', 10 * r + q)] * 5))
                for kind in ('user', 'liaoji', 'fuwuqi') for r in range(1, RARES + 1) for q in range(1, 5)]
    # power: the percent of the plane's attack a bullet carries (Shooter), the whole of it for the enemies' shot
    shooters.append(('enemy', file('sd', [shooter('main', 'enemyBullet', 100)])))
    children = [('userBullet', file('cs', [child_shooter('bullet', 'zidan', 90, 900, 0.15)])),
                # aimed: Shooter adds the degree to the aim at the user, so 0 flies straight at the plane
                ('enemyBullet', file('cs', [child_shooter('bullet', 'zidan', 0, 300, 1.5, aim=True)]))]
    return pak(shooters), pak(children)


def icon_names():
    """The icon regions of ui/ui_icon.pack: the db tables' icon fields and the fixed icons the code names."""
    names = ['jiashiyuan%d' % i for i in range(5)] + ['gold', 'diamond', 'energy', 'exp', 'honor', 'endless']
    names += ['endless%d' % i for i in range(6)] + ['exp%d' % q for q in range(5)] + ['key%d' % i for i in range(4)]
    names += ['res%d' % r for r in range(12)] + ['core%d%d' % (t, r) for t in range(3) for r in range(RARES)]
    names += ['equip%d%d%d' % (t, r, q) for t in range(3) for r in range(RARES) for q in range(4)]
    names += ['hongbao', 'baoxiang', 'dayDayUp', 'gift', 'clipsuiji', 'clipziyuan'] + ['clip%d' % i for i in range(5)]
    names += ['photo%d' % i for i in range(5)] + ['activePoint%d' % i for i in range(1, 6)]
    return names


def anim_bin(samples):
    """GAnimationManager.loadBin: samples = [(name, res_dir, region, w, h)], one frame, one atlas element each."""
    out = struct.pack('>h', len(samples))
    for name, res_dir, region, w, h in samples:
        out += utf(name) + struct.pack('>ffff', w / 2, h / 2, w, h) + struct.pack('>h', 0) + struct.pack('>h', 1)
        out += struct.pack('>i', 1) + struct.pack('>h', 0) + struct.pack('>h', 1)
        out += struct.pack('>b', 0) + utf(res_dir) + utf(region) + struct.pack('>i', 0)
        out += struct.pack('>fffffffff', -w / 2, -h / 2, w, h, w / 2, h / 2, 0, 1, 1) + struct.pack('>bi', 0, -1)
    return out


def tasks():
    def task(tid, title, awards, count=1, max_=1, link=-1):
        return {'id': tid, 'count': count,
                'goal': [{'awards': awards, 'title': title, 'discription': title, 'link': link, 'max': max_}]}
    t = {
        'daily': [task(i, n, '[Gold@1000]', max_=m) for i, (n, m) in enumerate([('购买体力', 1), ('完成3次关卡', 3), ('强化1次', 1)])],
        'achievement': [task(1000 + i, '通关第%d章' % (i + 1), '[Diamond@50]') for i in range(3)],
        'temp': [task(2000, '限时活动', '[Gold@2000]')],
        'liveness': [task(3000 + i, '活跃%d' % i, '[Gold@500]') for i in range(3)],
        'teach': [task(4000 + i, '引导%d' % i, '[]') for i in range(1, 22)],
        'login': [task(5000 + i, '登录第%d天' % (i + 1), '[Gold@1000]') for i in range(7)],
        'vip': [task(6000 + i, 'VIP%d' % i, '[Diamond@10]') for i in range(3)],
        'recharge': [task(7000 + i, '累计充值%d元' % (10 * (i + 1)), '[Diamond@100]') for i in range(3)],
        'firstrecharge': [task(8000, '首充礼包', '[Diamond@200,Gold@800]')],
        'vipGift': [task(9000 + i, 'VIP%d礼包' % i, '[Diamond@20]') for i in range(3)],
        'pay': [task(10000, '功能开启', '[]')],
        '7_dayAward': {'day': [{'name': '第%d天' % (i + 1), 'awards': '[Gold@%d]' % (1000 * (i + 1))} for i in range(7)]},
        'activeAward': {'day': [{'name': '活跃%d' % (20 * (i + 1)), 'awards': '[Gold@500]'} for i in range(5)]},
    }
    return t


def tasks_from_server(server_dir):
    """tasks/<group>.json from the embedded logic's server/taskConfig/<group>.xml (same ids, titles, awards, goals)."""
    result = {}
    for path in sorted(glob.glob(os.path.join(server_dir, 'taskConfig', '*.xml'))):
        group = os.path.splitext(os.path.basename(path))[0]
        tasks = []
        for t in ET.parse(path).getroot().findall('task'):
            goals = []
            for g in t.findall('goal'):
                params = (g.get('params') or '1').split(',')
                goals.append({'awards': award_text(g), 'title': t.get('title'), 'discription': t.get('title'),
                              'max': int(params[-1]) if params[-1].lstrip('-').isdigit() else 1})
            if goals:
                tasks.append({'id': int(t.get('id')), 'count': int(t.get('count')), 'goal': goals})
        if tasks:
            result[group] = tasks
    active = os.path.join(server_dir, 'activeAward.xml')
    if os.path.exists(active):  # the activity tiers of GetActiveAwardRequest
        result['activeAward'] = {'day': [{'name': d.get('name'), 'awards': award_text(d)}
                                         for d in ET.parse(active).getroot().findall('day')]}
    return result


def award_text(element):
    """[Name@param@param,...] of the <award name params> below element."""
    return '[' + ','.join('@'.join([a.get('name')] + [p for p in (a.get('params') or '').split(',') if p])
                          for a in element.iter('award')) + ']'


def rank_json():
    """CommonUtils.loadRankJson; RankSelectGroup: 1xx its 6 stars (y halved), 5xx one per rank (96, up the 10176-high
    rank layer), 6xx the 12 chapter names (beside each chapter's first rank); 2xx, 3xx fill lists the map does not use."""
    data = [{'id': 100 + i, 'x': 60 + (i % 3) * 150, 'y': 600 + i * 1200} for i in range(6)]
    data += [{'id': 500 + i, 'x': (100, 240, 380, 240)[i % 4], 'y': 150 + i * 105} for i in range(96)]
    data += [{'id': 600 + c, 'x': 20, 'y': 200 + c * 8 * 105} for c in range(12)]
    return {'id': 0, 'data': data}


LOADING_TIPS = ['提升驾驶员等级，可使用更高等级的战机和战机装备。', '战机和战机装备的材料可在关卡中获得。',
                '进阶装备可大幅提升装备能力。', '可聘请不同类型的驾驶员，配合战机使用，会有意向不到的效果。']


def main(out):
    with open(out('data/db.pak'), 'wb') as f:
        f.write(db())
    for name, data in zip(('shooter.pak', 'childShooter.pak'), shooter_paks()):
        with open(out('data/' + name), 'wb') as f:
            f.write(data)
    with open(out('data/rankMap/rank.json'), 'w', encoding='utf-8') as f:
        json.dump(rank_json(), f)
    with open(out('action/juqing.json'), 'w', encoding='utf-8') as f:
        json.dump({str(r): ['sequence', ['alpha', 0, 0], ['alpha', 1, 0.5]] for r in range(4)}, f)
    t = tasks()
    t.update(tasks_from_server(out('server')))
    for name, value in t.items():
        with open(out('tasks/%s.json' % name), 'w', encoding='utf-8') as f:
            json.dump(value, f, ensure_ascii=False, indent=1)
    with open(out('txt/loading.txt'), 'w', encoding='utf-8') as f:
        f.write('%分割线%'.join(LOADING_TIPS))
    anims = {'sucai': [(n, 'sucai', n, 30, 30) for n in ['baoshi1', 'baoshi2', 'baoshi3', 'daoju1', 'daoju2', 'daoju3', 'daoju4',
                                                        'buji', 'suipian', 'treasure', 'hongbao']],
             'pointlock': [('g_0', 'pointlock', 'g_0', 40, 40)],
             'fuwuqi': [('fuwuqi', 'fuwuqi', 'fuwuqi', 30, 30)],
             'bigboss12': [(n, 'bigboss12', 'body', 240, 180) for n in ('stand1', 'stand2', 'attack1', 'attack2', 'death')]}
    moves = ['daiji', 'zuo1', 'you1', 'zuo2', 'you2', 'baozou1', 'baozou2', 'baozou3']
    for r in range(1, RARES + 1):
        for q in range(1, 5):
            anims['zhuji%d%d' % (r, q)] = [(m, 'plane', 'zhuji%d%d' % (r, q), 64, 72) for m in moves]
            anims['liaoji%d%d' % (r, q)] = [(m, 'plane', 'liaoji%d%d' % (r, q), 32, 32) for m in moves]
    for pack, samples in anims.items():
        with open(out('animation/%s.bin' % pack), 'wb') as f:
            f.write(anim_bin(samples))
