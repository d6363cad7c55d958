#!/usr/bin/python3
"""Writes the placeholder data and art of the battles (GMainScene: GMap, GScene, GPlayUI) into src/main/assets.

Run: tools/battle_assets.py (uses tools/placeholders.py and tools/placeholder_data.py for atlases, .px and
animation packs). Formats are the readers':
- data/map/<name>.map: GMapPlaneData.readFile (chars 'm','a','p', int 0 = design size 480x848, int count, records
  of GMapPlaneData.writeData: UTF name, tagged fields, -1);
- action/<name>.json: GActionScript (name -> action array);
- animation/<pack>.bin: GAnimationManager.loadBin, one frame of one region of textureAtlas/battle.pack per sample
  (the enemy and boss packs; the user/wing plane packs zhuji/liaoji are tools/placeholder_data.py's);
- textureAtlas/scene/bg<id>.pack ("bg"), fg<id>_<side>.pack ("fg"), dec<id>_<side>.pack ("1".."3") and
  data/dec/<id>-<side>.json (GMap.MapDec: data[{id,x,y,transMode,rotation,exDat}]), id 0..4, side a/b;
- textureAtlas/ui/play.pack, ui/teach.pack: the regions GPlayUI, EnemyPlane and Teach find;
- particle/p0/<name>.px: the animation effects of GResourceManager (tools/battle_effects.txt) on p0.pack "dot".
Planes fire shooter 'enemy' (tutorial rows and falling missiles/meteors none); shooter.pak/childShooter.pak belong to tools/placeholder_data.py
(see shooter_paks()).
"""
import json
import os
import struct
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)
import placeholders as ph  # noqa: E402
import placeholder_data as pd  # noqa: E402

B, D, I = 'btn', 'down', 'icon'
W, H = 480, 848

# animation packs GData loads for every battle (animationsGame) and for modes 1-3 (animationsBoss)
GAME_ANIMS = ['baoshifeiji', 'duohunzhe', 'huanying', 'huanying2', 'jiachong2', 'mengqin', 'pointlock', 'wanglingL',
              'wanglingR', 'wanglingS', 'xiongniao', 'xiongniao2', 'xiyi', 'xiyi2', 'yunshi', 'zhongzhuang', 'dijiall',
              'wangling2', 'jiachong', 'wujuB', 'duohunzheC']
BOSS_ANIMS = ['bigboss%02d' % i for i in (1, 2, 3, 4, 5, 6, 8, 10, 11, 12)] + [
    'duohunzheB', 'huanying2B', 'huanyingB', 'jiachongB', 'mengqinB', 'wanglingRB', 'wanglingSB', 'wujuB', 'xiongniaoB',
    'xiyiB', 'zhongzhuangB', 'huanying7', 'bigboss09']
ENEMIES = [a for a in GAME_ANIMS if a not in ('pointlock', 'yunshi')]

# textureAtlas/battle.pack: one solid shape per kind, colours telling them apart
SHAPES = {'enemy_s': (40, 40, (220, 60, 60)),
          'enemy_m': (64, 56, (230, 130, 40)), 'enemy_l': (96, 80, (200, 40, 120)), 'boss': (200, 150, (150, 40, 200)),
          'missile': (16, 40, (250, 250, 80)), 'stone': (48, 48, (130, 100, 70))}
ph.COLOURS.update({k: v[2] for k, v in SHAPES.items()})
ENEMY_SHAPE = {n: 'enemy_s' for n in GAME_ANIMS}
ENEMY_SHAPE.update({'zhongzhuang': 'enemy_l', 'jiachong': 'enemy_m', 'jiachong2': 'enemy_m', 'mengqin': 'enemy_m',
                    'xiongniao': 'enemy_l', 'xiongniao2': 'enemy_l', 'dijiall': 'enemy_m', 'yunshi': 'stone',
                    'pointlock': 'missile'})
ENEMY_SHAPE.update({n: 'boss' for n in BOSS_ANIMS})

PLAY = [('008', 480, 60, 'panel', ''), ('007', 44, 44, B, 'II'), ('019', 140, 20, 'digits:', ''),
        ('27', 120, 30, I, '超车'), ('continue_bg', 300, 120, 'panel', ''), ('continue', 160, 50, B, '继续'),
        ('exit_bg', 300, 120, 'panel', ''), ('exit', 160, 50, B, '退出'), ('revive_bg', 360, 300, 'panel', ''),
        ('9', 40, 40, I, '分'), ('38', 80, 30, I, '超车'), ('num_yellow', 120, 20, 'digits:', ''),
        ('back', 120, 50, B, '放弃'), ('revive', 120, 50, B, '复活'), ('num_brown', 120, 20, 'digits:', ''),
        ('001', 70, 70, B, '炸弹'), ('001_b', 70, 70, 'fill', ''), ('023', 120, 20, 'digits:', ''),
        ('33', 132, 20, 'digits:x', ''), ('24', 120, 20, 'digits:', ''), ('23', 160, 40, 'panel', ''),
        ('003', 300, 60, 'panel', '警告'), ('004', 300, 24, 'bar', ''), ('012', 290, 16, 'fill', ''),
        ('005', 290, 16, 'light', ''), ('26', 30, 30, I, '宝'), ('009', 120, 20, 'digits:', ''),
        ('30', 120, 40, 'panel', ''), ('32', 132, 20, 'digits:x', ''), ('28', 200, 60, 'panel', ''),
        ('002', 200, 60, 'panel', ''), ('hp_m', 60, 6, 'fill', ''), ('hp_m_bg', 60, 6, 'bar', ''),
        ('hp_l', 90, 8, 'fill', ''), ('hp_l_bg', 90, 8, 'bar', ''), ('15', 300, 16, 'bar', ''),
        ('15-2', 300, 16, 'fill', '')] + [
    ('face%d%s' % (i, b), 70, 70, 'pilot', '驾%d%s' % (i, b and '!')) for i in range(-1, 5) for b in ('', 'b')]
TEACH = [('bg_m', 400, 300, 'panel', ''), ('hitWord', 300, 40, I, '受击判定点'), ('ok', 120, 50, B, '确定'),
         ('item', 400, 360, 'panel', '道具'), ('bg_s', 420, 120, 'panel', ''), ('jiaoxue', 100, 100, 'pilot', '教官'),
         ('next', 30, 20, I, '▼'), ('name_bg', 120, 30, 'bar', '')] + [
    ('face%d' % i, 100, 100, 'pilot', '驾驶员%d' % i) for i in range(5)]
SCENE_COLOURS = [(30, 60, 40), (60, 50, 30), (30, 40, 70), (50, 30, 50), (40, 40, 40)]


def write_bytes(path, data):
    with open(ph.out(path), 'wb') as f:
        f.write(data)


def write_json(path, value):
    with open(ph.out(path), 'w', encoding='utf-8') as f:
        json.dump(value, f, ensure_ascii=False)


def utf(s):
    b = (s or '').encode('utf-8')
    return struct.pack('>H', len(b)) + b


def record(name, type_, x, y, pack, anim, action_file, action_name, delay=0.0, num=1, wait=0.0, off=(0, 0),
           new_wave=False, level=1, model=0, hit=(-20, -20, 40, 40), shooter='enemy', drops=()):
    """One GMapPlaneData.writeData record; drops: (DropGoods model, number, percent) rolled each on its own."""
    r = utf(name)
    r += b'\x00' + struct.pack('>?', new_wave) + b'\x01' + struct.pack('>b', type_)
    r += b'\x02' + struct.pack('>ii', x, y) + b'\x03' + struct.pack('>i', level) + b'\x04' + struct.pack('>i', model)
    r += b'\x05' + utf('' if type_ == 6 else shooter) + b'\x06' + utf(pack) + b'\x07' + utf(anim) + bytes([17]) + utf('')
    r += b'\x08' + struct.pack('>f', delay) + b'\x09' + struct.pack('>?', False) + b'\x0a' + struct.pack('>i', num)
    if num > 1:
        r += b'\x0b' + struct.pack('>f', wait) + b'\x0c' + struct.pack('>ii', *off)
    r += b'\x0d' + utf(action_file) + utf(action_name) + b'\x0e' + utf('') + utf('')
    r += b'\x0f' + struct.pack('>i', len(drops)) + b''.join(struct.pack('>iif', *d) for d in drops)
    r += (struct.pack('>?', False) if drops else b'') + b'\x10' + struct.pack('>i', 1) + struct.pack('>iiii', *hit) + b'\xff'
    return r


def map_file(records):
    return struct.pack('>HHH', ord('m'), ord('a'), ord('p')) + struct.pack('>ii', 0, len(records)) + b''.join(records)


def enemy_actions():
    """Shared moves: fly down to a row, open fire (shooter 'enemy'), hold, leave below and free the plane."""
    return {
        'down': ['sequence', ['moveBy', 0, 340, 2.0, 'pow2Out'], ['call', 'startShoot'], ['delay', 1.5], ['moveBy', 0, 700, 2.5, 'pow2In'],
                 ['call', 'free']],
        'cross': ['sequence', ['moveBy', 0, 300, 1.5], ['call', 'startShoot'], ['moveBy', 560, 0, 3.0], ['call', 'free']],
        'crossBack': ['sequence', ['moveBy', 0, 300, 1.5], ['call', 'startShoot'], ['moveBy', -560, 0, 3.0], ['call', 'free']],
        'fall': ['sequence', ['moveBy', 0, 1100, 4.0], ['call', 'free']],
        'boss': ['sequence', ['moveTo', 240, 220, 2.0, 'pow2Out'], ['call', 'startShoot'],
                 ['repeat', 3, ['sequence', ['moveTo', 120, 260, 1.5], ['moveTo', 360, 260, 3.0], ['moveTo', 240, 220, 1.5]]],
                 ['moveBy', 0, -600, 2.0], ['call', 'free']],
    }


def waves(action_file, packs, boss=None, waves_=3):
    """Map records: waves of small/medium enemies, then an optional boss."""
    recs = []
    for w in range(waves_):
        pack = packs[w % len(packs)]
        if w % 3 == 1:
            recs.append(record('w%d' % w, 1, 240, -60, pack, pack, action_file, 'down', delay=1.0, new_wave=True,
                               drops=((0, 1, 100.0),)))  # a power-up
        elif w % 3 == 2:
            recs.append(record('w%d' % w, 0, -40, 80, pack, pack, action_file, 'cross', delay=1.0, num=3, wait=0.4,
                               off=(0, 0), new_wave=True))
        else:
            recs.append(record('w%d' % w, 0, 120, -60, pack, pack, action_file, 'down', delay=1.0, num=3, wait=0.3,
                               off=(120, 0), new_wave=True))
    if boss:
        recs.append(record('boss', 3, 240, -150, boss, 'stand1' if boss == 'bigboss12' else boss, action_file, 'boss', delay=1.0, new_wave=True,
                           hit=(-80, -60, 160, 120)))
    return recs


def tutorial():
    """Rank 0 (first run, after the cutscene): the instructor talks, the plane flies in, two waves, then back to the menu."""
    recs = [record('teach1', 6, 0, 0, '', '', '0', 'teach1', delay=0.5)]
    recs += waves('0', ['xiyi', 'jiachong'], waves_=2)
    actions = enemy_actions()
    actions['teach1'] = ['sequence', ['call', 'setFlyId', 0], ['call', 'flyIn'],
                         ['call', 'talk', 0, 0, '教官', '拖动屏幕移动战机，战机会自动开火。'],
                         ['call', 'talk', 1, 1, '琉璃', '明白，雷电X出击！']]
    return recs, actions


def write_maps():
    recs, actions = tutorial()
    write_bytes('data/map/0.map', map_file(recs))
    write_json('action/0.json', actions)
    # first chapter: ranks 1..8 (random waves longtao1); rank 8, the one with a chapter boss in db.pak's rank table,
    # ends on a boss drawn from the battle's game animations (story mode loads no boss packs)
    for rank in range(1, 9):
        packs = [ENEMIES[(rank * 2 + k) % 12] for k in range(3)]
        boss = 'zhongzhuang' if rank == 8 else None
        write_bytes('data/map/%d.map' % rank, map_file(waves(str(rank), packs, boss=boss, waves_=2 + rank % 3)))
        write_json('action/%d.json' % rank, enemy_actions())
    write_bytes('data/map/longtao1.map', map_file(waves('longtao1', ['xiyi2', 'huanying'], waves_=2)))
    write_json('action/longtao1.json', enemy_actions())
    # endless: normal waves wujin1..15, bosses boss1..40, bonus waves, missiles and meteors
    for n in range(1, 16):
        write_bytes('data/map/wujin%d.map' % n, map_file(waves('wujin%d' % n, [ENEMIES[n % 12]], waves_=2)))
        write_json('action/wujin%d.json' % n, enemy_actions())
    for n in range(1, 41):
        boss = BOSS_ANIMS[(n - 1) % len(BOSS_ANIMS)]
        write_bytes('data/map/boss%d.map' % n, map_file(waves('boss%d' % n, [], boss=boss, waves_=0)))
        write_json('action/boss%d.json' % n, enemy_actions())
    for n in range(1, 5):
        write_bytes('data/map/wujinjiangli%d.map' % n, map_file(waves('wujinjiangli', ['baoshifeiji'], waves_=1)))
    write_json('action/wujinjiangli.json', enemy_actions())
    for name, pack, anim in (('wujindaodan', 'pointlock', 'g_0'), ('wujinyunshi', 'yunshi', 'yunshi')):
        write_bytes('data/map/%s.map' % name, map_file([record(name, 0, 240, -60, pack, anim, name, 'fall', shooter='')]))
        write_json('action/%s.json' % name, enemy_actions())
    # special ranks: eventdaodan/eventyunshi 1..3 with action/event.json
    for n in range(1, 4):
        for kind in ('eventdaodan', 'eventyunshi'):
            write_bytes('data/map/%s%d.map' % (kind, n),
                        map_file(waves('event', ['wanglingS', 'mengqin'], boss='xiongniao', waves_=2)))
    write_json('action/event.json', enemy_actions())
    # boss challenge: bossmoshi<type>-<page>, random waves bosslongtao<type>, action/bosstiaozhanmoshi.json
    for t in range(1, 4):
        for p in range(1, 4):
            write_bytes('data/map/bossmoshi%d-%d.map' % (t, p),
                        map_file(waves('bosstiaozhanmoshi', [], boss=BOSS_ANIMS[(t - 1) * 3 + p - 1], waves_=0)))
        write_bytes('data/map/bosslongtao%d.map' % t, map_file(waves('bosslongtao%d' % t, ['xiyi'], waves_=1)))
        write_json('action/bosslongtao%d.json' % t, enemy_actions())
    write_json('action/bosstiaozhanmoshi.json', enemy_actions())


def write_animations():
    regions = [(k, w, h, k, '') for k, (w, h, _) in SHAPES.items()]
    ph.write_atlas('textureAtlas/battle.pack', regions)

    def sample(name, shape):
        w, h, _ = SHAPES[shape]
        return (name, 'battle', shape, w, h)
    for pack in GAME_ANIMS + BOSS_ANIMS:
        if pack in ('pointlock', 'bigboss12'):  # tools/placeholder_data.py writes these (UI, cutscene)
            continue
        samples = [sample(pack, ENEMY_SHAPE[pack])]
        if pack in BOSS_ANIMS:  # the boss challenge's pages show the bosses as "stand1" (EquipRankGroup.initBoss),
            samples.append(sample('stand1', 'boss'))  # a boss rank's info "stand2" (RankInfoGroup.setType)
            samples.append(sample('stand2', 'boss'))
        write_bytes('animation/%s.bin' % pack, pd.anim_bin(samples))


def write_ui():
    ph.write_atlas('textureAtlas/ui/play.pack', PLAY)
    ph.write_atlas('textureAtlas/ui/teach.pack', TEACH)
    # Teach finds the instructor's portrait as findRegion("jiaoxue", 10)
    path = ph.out('textureAtlas/ui/teach.pack')
    text = open(path, encoding='utf-8').read()
    head, tail = text.split('\njiaoxue\n', 1)
    tail = tail.replace('  index: -1', '  index: 10', 1)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(head + '\njiaoxue\n' + tail)


def write_scenes():
    for mid in range(5):
        ph.COLOURS['scene%d' % mid] = SCENE_COLOURS[mid]
        ph.write_atlas('textureAtlas/scene/bg%d.pack' % mid, [('bg', 480, 424, 'scene%d' % mid, '')])
        for side in 'ab':
            ph.write_atlas('textureAtlas/scene/fg%d_%s.pack' % (mid, side), [('fg', 60, 300, 'panel', '')])
            ph.write_atlas('textureAtlas/scene/dec%d_%s.pack' % (mid, side),
                           [(str(i), 40 + 20 * i, 40 + 10 * i, 'bar', '') for i in range(1, 4)])
            data = [{'id': 1 + k % 3, 'x': 40 + (k * 130) % 400, 'y': k * 400, 'transMode': k % 2, 'rotation': 0,
                     'exDat': ''} for k in range(6)]
            write_json('data/dec/%d-%s.json' % (mid, side), {'data': data})


def write_effects():
    # the equipment effects are made (GData.loadEquipRes) without being queued with their atlas p0.pack, so
    # GAssetsManager loads them with the image beside the .px
    img = ph.Image.new('RGBA', (8, 8), (0, 0, 0, 0))
    ph.draw_region(img, 0, 0, 8, 8, 'dot', '')
    img.save(ph.out('particle/p0/dot.png'))
    done = set('p0/' + n for n in ph.P0)
    for line in open(os.path.join(HERE, 'battle_effects.txt')):
        path = line.strip()
        if path and path not in done:
            ph.write_px('particle/%s.px' % path, 'dot.png', ph.PX_TINT['p0'], False)


def main():
    write_maps()
    write_animations()
    write_ui()
    write_scenes()
    write_effects()


if __name__ == '__main__':
    main()
