"""Data files of the start, in the formats their readers fix (called by tools/placeholders.py).

data/db.pak, data/shooter.pak, data/childShooter.pak: GData.openPack header (short 'A', short n, n x (u8 length +
UTF-8 name), n x int cumulative end offsets), then the entries; "str" = short byte length + UTF-8 bytes.
Item tables are indexed by id = position. db.pak entry layouts follow each reader's load(DataInputStream):
"""
import json
import struct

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


def db():
    e = []
    e.append(('bless', table([[('b', t), ('h', 10), ('h', 0), (S, '祝福%d' % t)] for t in range(6)])))
    e.append(('chapter', table([[('h', c * 8)] for c in range(12)])))
    e.append(('character', table([[(S, n), ('i', 0 if i == 0 else 300 * i), ('i', 5 * i), ('i', 100), ('i', 10), ('i', 50),
                                    ('i', 5), ('i', 30), ('i', 3), ('i', 20), ('i', 2), (S, n + '：王牌驾驶员'),
                                    (S, 'jiashiyuan%d' % i)] for i, n in enumerate(PILOTS)])))
    e.append(('charaSkill', table([[('h', c), ('b', lv), (S, '技能%d' % lv), (S, '%s的技能%d' % (PILOTS[c], lv))]
                                   for c in range(5) for lv in (1, 2, 3)])))
    e.append(('currencyItem', table([[(S, n), (S, icon)] for n, icon in
                                     [('金币', 'gold'), ('钻石', 'diamond'), ('体力', 'energy'), ('经验', 'exp'),
                                      ('荣誉', 'honor'), ('无尽币', 'endless')]])))
    e.append(('endlessItem', table([[(S, '无尽道具%d' % i), (S, '无尽模式道具'), (S, 'endless%d' % i), ('h', 0), ('i', 100)]
                                    for i in range(1, 5)])))
    e.append(('equip', table([[('b', t), ('b', r), (S, '%s%d-%d' % (EQUIP_TYPES[t], r + 1, q + 1)), ('b', q), ('b', t),
                               (S, EQUIP_TYPES[t]), (S, 'equip%d%d%d' % (t, r, q))]
                              for t in range(3) for r in range(RARES) for q in range(4)])))
    e.append(('core', table([[('b', t), ('b', r), (S, '核心%d-%d' % (t, r)), (S, '核心'), (S, 'core%d%d' % (t, r))]
                             for t in range(3) for r in range(RARES)])))
    e.append(('equipSkill', table([[(S, n)] for n in ['主炮', '副武器', '僚机']])))
    e.append(('expItem', table([[(S, '经验卡%d' % q), ('b', q), ('i', 100 * (q + 1)), ('i', 50), (S, '经验道具'), (S, 'exp%d' % q)]
                                for q in range(4)])))
    e.append(('formula', table([[('i', 1), ('i', 10 * (f + 1)), ('i', 2), ('i', 1), ('i', 50 * (f + 1)), ('i', 10), ('i', 5),
                                 ('i', 100), ('h', 1), ('h', 2), ('h', 3)] for f in range(4)])))
    e.append(('goldExchange', table([[('i', 1000 * k), ('i', 10 * k)] for k in (1, 5, 10)])))
    e.append(('keyItem', table([[(S, '钥匙%d' % i), (S, '关键道具'), (S, 'key%d' % i)] for i in range(4)])))
    e.append(('planeShop', table([[('h', r * 4), ('h', 0), ('i', 20000 * r)] for r in range(RARES)])))
    e.append(('rank', table([[(S, '第%d关' % r), ('i', 100 * (r + 1)), ('h', 0), ('h', 1), ('i', r + 1), ('h', 2), ('i', r + 1),
                              ('h', r % 3), ('h', 0), ('h', 0), (S, '关卡%d' % r), ('i', 50), ('i', 1), ('i', 1)]
                             for r in range(97)])))
    e.append(('resource', table([[(S, '材料%d' % q), ('b', q), (S, '进阶材料'), (S, 'res%d' % q)] for q in range(4)])))
    # last: the boss table's reader goes on to the boss-rank table (data/static_boss_info.data)
    e.append(('boss', table([[('b', i), (S, 'bigboss%02d' % (i + 1)), (S, 'BOSS%d' % (i + 1))] for i in range(3)])))
    return pak(e)


def anim_bin(samples):
    """GAnimationManager.loadBin: samples = [(name, res_dir, region, w, h)], one frame, one atlas element each."""
    def utf(s):
        b = s.encode('utf-8')
        return struct.pack('>H', len(b)) + b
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


def rank_json():
    data = []
    for group, base, scale in ((1, 100, 1), (2, 200, 1), (3, 300, 1), (5, 500, 1), (6, 600, 1)):
        for i in range(8 if group in (5, 3) else 12):
            data.append({'id': base + i, 'x': 60 + (i % 4) * 110, 'y': 120 + (i // 4) * 180})
    return {'id': 0, 'data': data}


LOADING_TIPS = ['提升驾驶员等级，可使用更高等级的战机和战机装备。', '战机和战机装备的材料可在关卡中获得。',
                '进阶装备可大幅提升装备能力。', '可聘请不同类型的驾驶员，配合战机使用，会有意向不到的效果。']


def main(out):
    with open(out('data/db.pak'), 'wb') as f:
        f.write(db())
    for name in ('shooter.pak', 'childShooter.pak'):
        with open(out('data/' + name), 'wb') as f:
            f.write(pak([]))
    with open(out('data/rankMap/rank.json'), 'w', encoding='utf-8') as f:
        json.dump(rank_json(), f)
    with open(out('action/juqing.json'), 'w', encoding='utf-8') as f:
        json.dump({str(r): ['sequence', ['alpha', 0, 0], ['alpha', 1, 0.5]] for r in range(4)}, f)
    for name, value in tasks().items():
        with open(out('tasks/%s.json' % name), 'w', encoding='utf-8') as f:
            json.dump(value, f, ensure_ascii=False, indent=1)
    with open(out('txt/loading.txt'), 'w', encoding='utf-8') as f:
        f.write('%分割线%'.join(LOADING_TIPS))
    anims = {'sucai': [(n, 'sucai', n, 30, 30) for n in ['baoshi1', 'baoshi2', 'baoshi3', 'daoju1', 'daoju2', 'daoju3', 'daoju4',
                                                        'buji', 'suipian', 'treasure', 'hongbao']],
             'pointlock': [('g_0', 'pointlock', 'g_0', 40, 40)],
             'fuwuqi': [('fuwuqi', 'fuwuqi', 'fuwuqi', 30, 30)]}
    for pack, samples in anims.items():
        with open(out('animation/%s.bin' % pack), 'wb') as f:
            f.write(anim_bin(samples))
