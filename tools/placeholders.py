#!/usr/bin/python3
"""Writes the placeholder assets of the start (boot, title, cutscene, main menu) into src/main/assets.

Run from anywhere: tools/placeholders.py (needs Debian's python3-pil and fonts-wqy-microhei).
Art: one solid shape per atlas region at its drawn size, colour by kind (background, button, button
pressed, icon, digits), with a word on it; texture atlases in libGDX's text format, pages <= 1024^2.
Also: font/font1.fnt (BMFont text + page PNG from WenQuanYi Micro Hei, the characters of the game's
string literals and of the text assets), silent sounds and music, particle effects (.px), Spine 3.6
JSON skeletons, and the data files in the formats their readers fix (tools/placeholder_data.py).
"""
import glob
import json
import os
import re
import struct
import sys
import wave

from PIL import Image, ImageDraw, ImageFont

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(HERE)
OUT = os.path.join(ROOT, 'src', 'main', 'assets')
FONT_FILE = '/usr/share/fonts/truetype/wqy/wqy-microhei.ttc'

# colours by kind
COLOURS = {
    'bg': (40, 60, 110), 'panel': (70, 80, 100), 'btn': (40, 150, 70), 'down': (20, 90, 40),
    'icon': (200, 150, 30), 'bar': (60, 60, 60), 'fill': (220, 60, 60), 'digits': (0, 0, 0, 0),
    'pilot': (150, 90, 160), 'spine': (90, 50, 120), 'light': (250, 240, 160),
}

# atlas -> [(region, width, height, kind, word)]; kind "digits:<signs>" draws "0123456789<signs>"
B, D, I = 'btn', 'down', 'icon'
ATLASES = {
    # the default widget look (GUiDefaultResourceManager): PagePane's page marks and arrows, GScrollPane's bars
    'textureAtlas/defaultui.pack': [
        ('focuson', 16, 16, 'fill', ''), ('focusoff', 16, 16, 'bar', ''), ('leftup', 30, 60, B, '<'), ('leftdown', 30, 60, D, '<'),
        ('rightup', 30, 60, B, '>'), ('rightdown', 30, 60, D, '>'), ('slider', 8, 40, 'bar', ''), ('sliderbar', 8, 20, 'fill', ''),
        ('sliderh', 40, 8, 'bar', ''), ('sliderbarh', 20, 8, 'fill', '')],
    'textureAtlas/ui/ui_loading.pack': [
        ('08', 320, 28, 'bar', '载入中'), ('05', 18, 24, 'digits:', '%'), ('06', 180, 24, 'digits:', '')],
    'textureAtlas/ui/ui_openbg.pack': [('bg', 480, 854, 'bg', '雷电 标题背景')],
    'textureAtlas/ui/ui_open1.pack': [('01', 220, 70, B, '开始游戏'), ('1', 240, 86, 'light', '')],
    'textureAtlas/ui/ui_mainbg.pack': [('bg', 480, 854, 'bg', '主界面背景')],
    'textureAtlas/ui/ui_advance_bg.pack': [('14', 480, 854, 'bg', '背景')],
    # "15": a lost run's bottom art, centred, with its three buttons at x +50, +185 and +320, y +90
    'textureAtlas/ui/ui_account.pack': [('100', 36, 36, I, '金'), ('15', 440, 150, 'panel', '15')] + [
        (n, 80, 40, 'panel', n) for n in ['10', '101', '102', '103', '11', '12', '16', '18', '19', '2', '20', '22', '3', '4',
                                          '5', '6', '7', '9']],
    'textureAtlas/ui/ui_myplane.pack': [('19', 36, 36, I, '钻')] + [
        (n, 80, 40, 'panel', n) for n in ['1', '10', '11', '12', '13', '14', '15', '16', '17', '22', '23', '8', '9', 'kuang4', 'kuang5']] + [
        ('jinjie1', 120, 50, B, '进阶'), ('jinjie2', 120, 50, D, '进阶'), ('shengji1', 120, 50, B, '升级'),
        ('shengji2', 120, 50, D, '升级')],
    'textureAtlas/ui/ui_helpaboutresponse.pack': [('1', 400, 300, 'panel', ''), ('lingqu', 120, 50, B, '领取')],
    'textureAtlas/ui/menu.pack': [
        # the mode buttons stand on the bases (83 above the screen's bottom; special and boss 58 lower than story and
        # endless, endless 40 in from the right base's left): bases 140 tall and 190 wide keep all four above the
        # bottom tabs (from 776) and on screen
        ('1', 150, 80, B, '剧情'), ('1-1', 150, 80, D, '剧情'), ('2', 150, 80, B, '特殊'), ('2-1', 150, 80, D, '特殊'),
        ('3', 150, 80, B, '无尽'), ('3-1', 150, 80, D, '无尽'), ('4', 150, 80, B, 'BOSS'), ('4-1', 150, 80, D, 'BOSS'),
        ('l', 190, 140, 'panel', '底座'), ('r', 190, 140, 'panel', '底座'),
        ('46', 160, 220, 'pilot', '驾驶员1'), ('47', 160, 220, 'pilot', '驾驶员5'), ('48', 160, 220, 'pilot', '驾驶员2'),
        ('49', 160, 220, 'pilot', '驾驶员3'), ('50', 160, 220, 'pilot', '驾驶员4')],
    'textureAtlas/ui/main.pack': [
        ('11', 130, 30, 'panel', ''), ('35', 480, 96, 'panel', ''), ('45', 180, 230, 'panel', ''), ('46', 160, 34, 'panel', ''),
        ('47', 60, 60, B, '消息'), ('48', 60, 60, B, '任务'), ('49', 60, 60, B, 'VIP'), ('50', 60, 60, B, '寻宝'),
        ('51', 480, 90, 'panel', ''), ('52', 120, 16, 'fill', ''), ('53', 28, 28, B, '+'),
        ('54', 132, 20, 'digits:/', ''), ('55', 40, 20, I, 'MAX'), ('56', 28, 28, I, '能'), ('didi', 140, 24, 'bar', ''),
        ('jinbishuzi', 150, 20, 'digits:', ''), ('zhanlishuzi', 180, 20, 'digits::%', ''), ('zuanshishuzi', 150, 20, 'digits:', ''),
        ('paihangb', 60, 60, B, '排行'), ('shangcheng', 60, 60, B, '商城'), ('xianshi', 60, 60, B, '限时'),
        ('first', 40, 40, I, '1'), ('second', 40, 40, I, '2'), ('third', 40, 40, I, '3'),
        ('12', 80, 80, B, '主页'), ('13', 80, 80, B, '驾驶员'), ('14', 80, 80, B, '战机'), ('15', 80, 80, B, '仓库'),
        ('16', 80, 80, B, '商城'), ('17', 80, 80, B, '设置'),
        ('18', 80, 80, D, '主页'), ('19', 80, 80, D, '驾驶员'), ('20', 80, 80, D, '战机'), ('21', 80, 80, D, '仓库'),
        ('22', 80, 80, D, '商城'), ('23', 80, 80, D, '设置'),
        ('03', 60, 60, B, '确定'), ('2', 60, 60, B, '关闭'), ('33', 120, 50, B, '确定'), ('33-2', 120, 50, D, '确定'),
        ('34', 120, 50, B, '取消'), ('34-2', 120, 50, D, '取消'), ('black', 16, 16, 'bar', ''), ('center', 400, 44, 'panel', ''),
        ('close-2', 50, 50, B, 'X'), ('download1', 200, 20, 'bar', ''), ('download2', 200, 20, 'fill', ''),
        ('kuang1', 90, 90, 'panel', ''), ('kuang2', 90, 90, 'panel', ''), ('kuang3', 90, 90, 'panel', ''),
        ('kuang4', 90, 90, 'panel', ''), ('kuang5', 90, 90, 'panel', ''), ('kuang6', 90, 90, 'panel', ''),
        ('loading', 60, 60, I, '...'), ('reland', 120, 50, B, '重新登录'), ('retry', 120, 50, B, '重试'),
        ('tip1', 300, 120, 'panel', ''), ('tip2', 300, 40, 'panel', ''), ('tip3', 300, 40, 'panel', ''), ('top', 400, 60, 'panel', '')],
    'textureAtlas/sucai.pack': [
        ('buji', 30, 30, I, '补'), ('suipian', 30, 30, I, '碎'), ('treasure', 30, 30, I, '宝'), ('hongbao', 30, 30, 'fill', '红'),
        ('baoshi1', 24, 24, I, '石'), ('baoshi2', 24, 24, I, '石'), ('baoshi3', 24, 24, I, '石'),
        ('daoju1', 30, 30, I, '盾'), ('daoju2', 30, 30, I, '力'), ('daoju3', 30, 30, I, '弹'), ('daoju4', 30, 30, I, '命'),
        ('zidan', 8, 20, 'light', '')],
    'textureAtlas/pointlock.pack': [('g_0', 40, 40, I, '锁')],
    'textureAtlas/fuwuqi.pack': [('fuwuqi', 30, 30, I, '僚')],
    'textureAtlas/bigboss12.pack': [('body', 240, 180, 'fill', 'BOSS 12')],
}
# battle (story rank 0): play UI, tutorial, scene 0 side b
DIGIT_REGIONS = ['019', '023', '33', '24', '009', '32', 'num_yellow', 'num_brown']
ATLASES['textureAtlas/ui/play.pack'] = [(n, 160, 20, 'digits:', '') for n in DIGIT_REGIONS] + [
    ('face%d%s' % (i, b), 70, 70, 'pilot', '驾%d' % i) for i in range(5) for b in ('', 'b')] + [
    (n, 60, 60, B, w) for n, w in [('001', '暂停'), ('001_b', '暂停'), ('002', '炸弹'), ('003', '护盾'), ('004', '生命'),
                                   ('005', '火力'), ('007', '宝箱'), ('008', '红包'), ('012', 'HP'), ('15', '炸弹'), ('15-2', '炸弹'),
                                   ('23', '等级'), ('26', '宝'), ('27', '宝'), ('28', '宝'), ('30', '超越'), ('38', '超越'), ('9', '血')]] + [
    ('back', 140, 56, B, '返回'), ('continue', 140, 56, B, '继续'), ('exit', 140, 56, B, '退出'), ('revive', 140, 56, B, '复活'),
    ('continue_bg', 300, 120, 'panel', ''), ('exit_bg', 300, 120, 'panel', ''), ('revive_bg', 300, 160, 'panel', '')]
ATLASES['textureAtlas/ui/teach.pack'] = [
    ('bg_m', 400, 160, 'panel', ''), ('bg_s', 300, 100, 'panel', ''), ('face', 100, 100, 'pilot', '教官'), ('hitWord', 200, 40, I, '击中'),
    ('item', 60, 60, I, '道具'), ('jiaoxue', 200, 50, I, '教学'), ('name_bg', 140, 36, 'panel', ''), ('next', 100, 44, B, '下一步'),
    ('ok', 100, 44, B, '确定')]
ATLASES['textureAtlas/scene/bg0.pack'] = [('bg', 480, 854, 'bg', '')]
ATLASES['textureAtlas/scene/fg0_b.pack'] = [('fg', 480, 854, 'dot', '')]
ATLASES['textureAtlas/scene/dec0_b.pack'] = [('0', 60, 60, 'panel', '岛')]
ATLASES['textureAtlas/enemy.pack'] = [('diji', 56, 56, 'fill', '敌'), ('boss', 200, 160, 'fill', 'BOSS')]
sys.path.insert(0, HERE)
import placeholder_data  # noqa: E402
ATLASES['textureAtlas/ui/ui_icon.pack'] = [(n, 64, 64, I, re.sub(r'[0-9]', '', n)[:3]) for n in placeholder_data.icon_names()]
# user planes (zhuji) and wing planes (liaoji) by rarity 1-6 and quality 1-4: colour by quality
ATLASES['textureAtlas/plane.pack'] = [('%s%d%d' % (k, r, q), w, h, ['panel', 'btn', 'icon', 'pilot'][q - 1], word % r)
                                      for k, w, h, word in (('zhuji', 64, 72, '机%d'), ('liaoji', 32, 32, '%d'))
                                      for r in range(1, 7) for q in range(1, 5)]
for p in range(4):
    ATLASES['textureAtlas/p%d.pack' % p] = [('dot', 8, 8, 'dot', '')]
# Spine atlases: the regions the skeletons attach (spine() below); newCG2 also holds the pilot portraits
SPINE = {
    'cover': ('标题 雷电X', (480, 300), ['intro', 'loop', 'tap']),
    'newCG1': ('剧情一 3050年 银河舰队来袭', (460, 300), ['play']),
    'newCG2': ('剧情二 地球防卫瘫痪', (460, 300), ['play']),
    'newCG3': ('剧情三 雷电X出击', (460, 300), ['play']),
}
PORTRAITS = ['girl1', 'boy2', 'girl3', 'boy1', 'girl2']

# single images (particle/logo): path -> (w, h, kind, word)
LOGOS = {'zhonggao.jpg': (480, 854, 'bg', '健康游戏忠告'), 'yyh_splash.jpg': (480, 854, 'bg', '闪屏'),
         'ldan/skip.png': (90, 40, B, '跳过')}
for n, w in [('canren', '残忍'), ('cha', '叉'), ('duijiang', '兑奖'), ('gou', '勾'), ('jihuo', '激活'), ('lingqu', '领取'),
             ('shouchong', '首充'), ('ggshangchen2', '商城'), ('more', '更多'), ('yinsi', '隐私'), ('15', '15'),
             ('gg_double', '双倍'), ('gg_double1', '双倍'), ('gg_once', '一次'), ('ggfree', '免费'), ('ggfuhuo1', '复活'),
             ('ggshangchen1', '商城'), ('gkqingqudouble', '双倍'), ('kefu001', '客服'), ('kefu003', '客服'),
             ('lingquhui', '领取'), ('tapskip', '跳过'), ('xc', '宣传'), ('ggbuttonPlane', '战机')] + \
        [('ggbutton' + s, '广告') for s in ['0', '1', '2', '3', '4', '5', '5a', '6', '6a']]:
    LOGOS[n + '.png'] = (60, 60, B, w)

SOUNDS = ['sure', 'back', 'select', 'start', 'entry', 'lvup', 'jinjie', 'luck', 'gem', 'warning', 'shield', 'life',
          'powerUp', 'powerMax1', 'powerMax2', 'boom_s', 'boom_m', 'boom_l', 'boom_user', 'saodang', 'sg', 'button']
MUSIC = ['cover.mp3', 'menu.mp3', 'fight1.mp3', 'boss3.mp3', 'endless.mp3', 'dayday1.mp3']

# particle effects: p0, p2, p3 = GData.particleDat (+ boss12 effects of GResourceManager); p1 = particle/p1/list.txt
P0 = ['boom_s', 'boom_m', 'boom_l', 'boss_death', 'rush', 'shield', 'popo_powerUp', 'popo_powerMax', 'popo_life', 'popo_shield',
      'bulletDisappear', 'bomb', 'shield_bom', 'hpBar', 'scanLine1', 'scanLine2', 'scanLine3', 'bossfire1', 'daodanxiaoshi',
      'diji_daodan', 'treasure', 'face_burst', 'bossJGZD01', 'boom_zhadanbz', 'BOSShudun_kaishi', 'BOSShudun_daiji',
      'BOSShudun_beiji', 'BOSShudun_jieshu',
      'boss12ef01', 'boss12ef02', 'boss12ef03', 'boss12ef04', 'boss12ef05', 'boss12efstand1', 'boss12efstand2', 'bossfireCSZL01']
P2 = ['x2', 'word_life', 'word_powerUp', 'word_shield', 'word_burst', 'word_treasure', 'hitPoint', 'warningline', 'UI40_MAP_ring',
      'word_good', 'word_great', 'word_perfect', 'cadan', 'xiaodiandian', 'zhadanyujing01', 'warningline_left', 'warningline_right',
      'word_Challengesuccess', 'cdjhuodehongbao']
P3 = ['warning', 'countDown', 'pause1', 'pause2', 'victory', 'ui_jiaoxue_jiantou2', 'teach_burst', 'yanshi_fuwuqi', 'yanshi_liaoji',
      'anniu13_wodezhanji', 'anniu15_BOSSmoshi', 'ui_AnNiu_JinJie', 'ui_anniu2_zhanjishenji', 'anniu2_chuzhan', 'ui_TTXD_jiantou_L',
      'ui_TTXD_jiantou_R', 'AnNiu_wodezhanji_jinjie', 'AnNiu_wodezhanji_qianghua', 'ui_wodezhanji_jiantou_L',
      'ui_zhujidi_anniu_BOSSxunLian', 'ui_zhujidi_anniu_ChuangGuang', 'ui_zhujidi_anniu_ShangRen', 'ui_zhujidi_anniu_TeShu',
      'ui_zhujidi_anniu_WuJin', 'ui_zhujidi_anniu_XunBao', 'anniu9_zhaungbeibaohu', 'ui_zhujidi_anniu_PaiHang', 'ui_xuanguan_JiHuo3',
      'ui_xuanguan_JiHuo4', 'ui_xuanguan_JiHuo2_BOSS', 'ui_kaibaoxiang', 'ui_kaibaoxiang_Z', 'UI41_XuanGuan_saodang',
      'UI41_XuanGuan_saodang01', 'UI_HongBaoTongJi01', 'UI_HongBaoTongJi02']
P1 = ['battle_faxianmubiao_tip', 'UI_all_CaiDan', 'UI_all_Jia', 'ui_all_DiZuo', 'ui_all_Jinbi', 'ui_zuanshishanguang', 'UI_all_XunBao',
      'ui_VIPAnNiu', 'ui_ZhuJieMianAnNiu', 'UI_qianghua_jiaqiang_p2', 'UI_qianghua_jiaqiang_p3', 'UI_qianghua_jinjie',
      'ui_jinjiechenggong', 'ui_jiashiyuanjinjie', 'ui_jiashiyuanshengji', 'ui_HeiShi_AnNiu', 'ui_HeiShi_Kuang',
      'ui_WuJin_DaoJu_ZhuFu', 'ui_WuJin_PiPei_AnNiu', 'ui_XunBao_B', 'ui_cangku_AnNiuHuang', 'ui_cangku_AnNiuLv', 'ui_all_XuanKa',
      'ui_JiangLi_DengLu', 'ui_LV4M', 'UI_zhuji_Daojukuang', 'UI40_MAP_ditu', 'maptop', 'UI_XinXi_AnNiuChuJi', 'ui_jiesuan_xing',
      'ui_jiaoxue_jiantou', 'ui_jiaoxuekuang1', 'ui_jiaoxuekuang2', 'ui_jiaoxuekuang3', 'scanLine4', 'itemlightblue',
      'itemlightpurple', 'ui_xuanguan_JiHuo']
# p0 effects of the animations (GResourceManager's table: planes, wing planes, weapons, bosses)
P0_ANIMATION = '''
boss03ef01 boss03ef02 boss03ef03 boss03ef04 boss03ef05 boss03efstand1 boss03efstand2 boss04ef01 boss04ef02
boss04ef03 boss04ef04 boss04ef05 boss04ef06 boss04efstand1 boss04efstand2 boss05ef01 boss05ef02 boss05ef03
boss05ef04 boss05ef05 boss05efstand1 boss05efstand2 boss06ef01 boss06ef02 boss06ef03 boss06ef04 boss06ef05
boss06ef06 boss06efstand1 boss06efstand2 boss08ef01 boss08ef02 boss08ef03 boss08ef04 boss08ef05 boss08ef06
boss08efstand1 boss08efstand2 boss10ef01 boss10ef02 boss10ef03 boss10efstand1 boss10efstand2 boss12ef01 boss12ef02
boss12ef03 boss12ef04 boss12ef05 boss12efstand1 boss12efstand2 boss1ef01 boss1ef02 boss1ef03 boss1ef04 boss1ef05
boss1ef06 boss1efstand1 boss1efstand2 boss2ef01 boss2ef02 boss2ef03 boss2ef04 boss2ef05 boss2stand1 boss2stand2
bossS03ef01 bossS03ef02 bossS03stand bossS05ef01 bossS05ef02 bossS05stand bossS08ef01 bossS08ef02 bossS08ef03
bossS08stand bossS09ef01 bossS09stand bossS10ef01 bossS10ef02 bossS10ef03 bossS10stand bossS1ef01 bossS1ef02
bossS1ef03 bossS1stand bossS2ef01 bossS2ef02 bossS2ef03 bossS2stand bossfireCSZL01 bossfireCSZL01s bossfireCSZL02s
burst11a burst11b burst11c burst12a burst12b burst12c burst13a burst13b burst13c burst14a burst14b burst14c burst21a
burst21b burst21c burst22a burst22b burst22c burst23a burst23b burst23c burst24a burst24b burst24c burst31a burst31b
burst31c burst32a burst32b burst32c burst33a burst33b burst33c burst34a burst34b burst34c burst41a burst41b burst41c
burst42a burst42b burst42c burst43a burst43b burst43c burst44a burst44b burst44c burst51a burst51b burst51c burst52a
burst52b burst52c burst53a burst53b burst53c burst54a burst54b burst54c burst61a burst61b burst61c burst62a burst62b
burst62c burst63a burst63b burst63c burst64a burst64b burst64c burstWing11a burstWing11b burstWing11c burstWing12a
burstWing12b burstWing12c burstWing13a burstWing13b burstWing13c burstWing14a burstWing14b burstWing14c burstWing21a
burstWing21b burstWing21c burstWing22a burstWing22b burstWing22c burstWing23a burstWing23b burstWing23c burstWing24a
burstWing24b burstWing24c burstWing31a burstWing31b burstWing31c burstWing32a burstWing32b burstWing32c burstWing33a
burstWing33b burstWing33c burstWing34a burstWing34b burstWing34c burstWing41a burstWing41b burstWing41c burstWing42a
burstWing42b burstWing42c burstWing43a burstWing43b burstWing43c burstWing44a burstWing44b burstWing44c burstWing51a
burstWing51b burstWing51c burstWing52a burstWing52b burstWing52c burstWing53a burstWing53b burstWing53c burstWing54a
burstWing54b burstWing54c burstWing61a burstWing61b burstWing61c burstWing62a burstWing62b burstWing62c burstWing63a
burstWing63b burstWing63c burstWing64a burstWing64b burstWing64c fuwuqi1bg1 fuwuqi1bg2 fuwuqi1jz1 fuwuqi1jz2
fuwuqiBPD1 fuwuqiBPD2 fuwuqiBPD3 fuwuqiBPD4 fuwuqiCJDbz1 fuwuqiCJDbz2 fuwuqiCJDbz3 fuwuqiCJDbz4 fuwuqiCJDjz1
fuwuqiGZD fuwuqiGZDbaozou fuwuqiGZDjz1 fuwuqiGZDjz2 fuwuqiMCDjz fuwuqiSDQ fuwuqiSDQjz user_fire1A user_fire1B
user_fire2A user_fire2B user_fire31A user_fire31B user_fire32A user_fire32B user_fire33A user_fire33B user_fire34A
user_fire34B user_fire41A user_fire41B user_fire42A user_fire42B user_fire43A user_fire43B user_fire44A user_fire44B
user_fire51A user_fire51B user_fire52A user_fire52B user_fire53A user_fire53B user_fire54A user_fire54B user_fire61A
user_fire61B user_fire62A user_fire62B user_fire63A user_fire63B user_fire64A user_fire64B user_hit1 user_hit2
user_hit3 user_hit41 user_hit42 user_hit43 user_hit44 user_hit5A user_hit5B user_hit6A user_hit6B wing_fire1A
wing_fire1B wing_fire2A wing_fire2B wing_fire3A wing_fire3B wing_fire4A wing_fire4B wing_fire5A wing_fire5B
wing_fire6A wing_fire6B wing_hit1A wing_hit1B wing_hit2A wing_hit2B wing_hit4A wing_hit4B wing_hit5A wing_hit5B
wing_hit6A wing_hit6B
'''.split()
# effects with their images beside the .px (no atlas)
PX_LOOSE = ['jifei/ui_shouchonglibao', 'jifei/ui_shangchenglibao', 'vip/UI42_VIP_BG', 'vip/UI42_VIP_V00', 'vip/UI42_VIP_V01',
            'vip/UI42_VIP_levelup', 'chuji/UI_newchuji', 'bepurse/battle_faxianmubiao_tip']
PX_TINT = {'p0': (1.0, 0.6, 0.2), 'p1': (0.4, 0.8, 1.0), 'p2': (1.0, 1.0, 0.4), 'p3': (0.6, 1.0, 0.6)}

_font_cache = {}


def font(size):
    if size not in _font_cache:
        _font_cache[size] = ImageFont.truetype(FONT_FILE, size)
    return _font_cache[size]


def out(path):
    full = os.path.join(OUT, path)
    os.makedirs(os.path.dirname(full), exist_ok=True)
    return full


def draw_region(img, x, y, w, h, kind, word):
    d = ImageDraw.Draw(img)
    if kind.startswith('digits:'):
        chars = '0123456789' + kind[7:] if not word else word
        cw = w / len(chars)
        f = font(max(8, min(h - 2, int(cw * 1.6))))
        for i, c in enumerate(chars):
            d.text((x + cw * i + cw / 2, y + h / 2), c, font=f, fill=(255, 255, 255, 255), anchor='mm')
        return
    if kind == 'dot':
        d.ellipse([x, y, x + w - 1, y + h - 1], fill=(255, 255, 255, 255))
        return
    colour = COLOURS.get(kind, (120, 120, 120))
    radius = 0 if kind in ('bg', 'bar', 'fill', 'panel') else min(w, h) // 5
    d.rounded_rectangle([x, y, x + w - 1, y + h - 1], radius=radius, fill=colour + (255,),
                        outline=(255, 255, 255, 200) if kind in (B, D, I, 'pilot') else None, width=2)
    if word:
        size = max(10, min(h * 2 // 3, int(w * 0.9 / max(1, len(word))) * (2 if word.isascii() else 1), 28))
        d.text((x + w / 2, y + h / 2), word, font=font(size), fill=(255, 255, 255, 255), anchor='mm')


def pack(regions, max_side=1024, pad=2):
    """Shelf packing; returns [(page_w, page_h, [(region, x, y)])]."""
    pages, cur, x, y, row_h, width = [], [], pad, pad, 0, pad
    for r in sorted(regions, key=lambda r: -r[2]):
        w, h = r[1], r[2]
        if x + w + pad > max_side:
            x, y, row_h = pad, y + row_h + pad, 0
        if y + h + pad > max_side:
            pages.append(cur)
            cur, x, y, row_h = [], pad, pad, 0
        cur.append((r, x, y))
        x += w + pad
        row_h = max(row_h, h)
    pages.append(cur)
    result = []
    for p in pages:
        pw = max(r[1] + px for r, px, py in p) + pad
        ph = max(r[2] + py for r, px, py in p) + pad
        result.append((pw, ph, p))
    return result


def write_atlas(path, regions):
    """path: asset path of the .pack/.atlas file; pages beside it named <base>[N].png."""
    base = os.path.splitext(os.path.basename(path))[0]
    lines = []
    for n, (pw, ph, placed) in enumerate(pack(regions)):
        page = base + ('' if n == 0 else str(n + 1)) + '.png'
        img = Image.new('RGBA', (pw, ph), (0, 0, 0, 0))
        lines += ['', page, 'size: %d,%d' % (pw, ph), 'format: RGBA8888', 'filter: Linear,Linear', 'repeat: none']
        for (name, w, h, kind, word), x, y in placed:
            draw_region(img, x, y, w, h, kind, word)
            lines += [name, '  rotate: false', '  xy: %d, %d' % (x, y), '  size: %d, %d' % (w, h),
                      '  orig: %d, %d' % (w, h), '  offset: 0, 0', '  index: -1']
        img.save(out(os.path.join(os.path.dirname(path), page)), optimize=True)
    with open(out(path), 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')


def write_image(path, w, h, kind, word):
    img = Image.new('RGBA', (w, h), (0, 0, 0, 0))
    draw_region(img, 0, 0, w, h, kind, word)
    if path.endswith('.jpg'):
        img.convert('RGB').save(out(path), quality=60)
    else:
        img.save(out(path), optimize=True)


def font_chars():
    chars = set(chr(c) for c in range(32, 127))
    for f in glob.glob(os.path.join(ROOT, 'src/main/java/**/*.java'), recursive=True):
        t = open(f, encoding='utf-8').read()
        t = re.sub(r'/\*.*?\*/', '', re.sub(r'//[^\n]*', '', t), flags=re.S)
        for m in re.finditer(r'"((?:[^"\\\n]|\\.)*)"', t):
            chars.update(m.group(1))
    for f in (__file__, os.path.join(HERE, 'placeholder_data.py')):  # the words of the art and the db tables
        chars.update(open(f, encoding='utf-8').read())
    for ext in ('json', 'txt', 'xml'):
        for f in glob.glob(os.path.join(OUT, '**/*.' + ext), recursive=True):
            chars.update(open(f, encoding='utf-8', errors='ignore').read())
    for table in (ATLASES.values(),):
        for regions in table:
            for r in regions:
                chars.update(r[4])
    return sorted(c for c in chars if c.isprintable() and (ord(c) >= 32))


def write_font(size=16):
    f = font(size)
    ascent, descent = f.getmetrics()
    chars = font_chars()
    glyphs = []
    for c in chars:
        box = f.getbbox(c, anchor='ls')  # relative to the baseline
        glyphs.append((c, box, int(round(f.getlength(c)))))
    cell = [(g, max(0, g[1][2] - g[1][0]), max(0, g[1][3] - g[1][1])) for g in glyphs]
    placed = pack([(i, w, h, '', '') for i, (g, w, h) in enumerate(cell)], pad=1)
    lines = ['info face="WenQuanYi Micro Hei" size=%d bold=0 italic=0 charset="" unicode=1 stretchH=100 smooth=1 aa=1 '
             'padding=0,0,0,0 spacing=1,1' % size,
             'common lineHeight=%d base=%d scaleW=%d scaleH=%d pages=%d packed=0'
             % (ascent + descent, ascent, placed[0][0], placed[0][1], len(placed))]
    chars_lines = []
    for n, (pw, ph, items) in enumerate(placed):
        page = 'font1' + ('' if n == 0 else str(n + 1)) + '.png'
        lines.append('page id=%d file="%s"' % (n, page))
        img = Image.new('LA', (pw, ph), (255, 0))
        d = ImageDraw.Draw(img)
        for (i, w, h, _, _), x, y in items:
            (c, box, adv) = glyphs[i]
            if w and h:
                d.text((x - box[0], y - box[1]), c, font=f, fill=(255, 255), anchor='ls')
            chars_lines.append('char id=%d x=%d y=%d width=%d height=%d xoffset=%d yoffset=%d xadvance=%d page=%d chnl=15'
                               % (ord(c), x, y, w, h, box[0], ascent + box[1], adv, n))
        img.save(out('font/' + page), optimize=True)
    lines.append('chars count=%d' % len(chars_lines))
    with open(out('font/font1.fnt'), 'w', encoding='utf-8') as fh:
        fh.write('\n'.join(lines + chars_lines) + '\n')


def write_wav(path, millis=100):
    w = wave.open(out(path), 'wb')
    w.setnchannels(1)
    w.setsampwidth(2)
    w.setframerate(22050)
    w.writeframes(b'\0\0' * (22050 * millis // 1000))
    w.close()


def write_mp3(path, frames=20):
    """Silent MPEG-1 Layer III, 32 kbit/s, 44.1 kHz mono: frames of zero side info and main data."""
    header = bytes([0xFF, 0xFB, 0x10, 0xC4])  # no CRC, 32 kbit/s, 44.1 kHz, mono
    length = 144 * 32000 // 44100  # 104 bytes a frame
    with open(out(path), 'wb') as f:
        f.write((header + bytes(length - 4)) * frames)


def write_px(path, image, tint, continuous):
    r, g, b = tint
    text = PX_TEMPLATE.replace('@IMAGE@', image).replace('@R@', str(r)).replace('@G@', str(g)).replace('@B@', str(b))
    text = text.replace('@CONTINUOUS@', 'true' if continuous else 'false')
    with open(out(path), 'w', encoding='utf-8') as f:
        f.write(text)


def write_particles():
    for dir_, names in (('p0', sorted(set(P0 + P0_ANIMATION))), ('p1', P1), ('p2', P2), ('p3', P3)):
        for n in names:
            write_px('particle/%s/%s.px' % (dir_, n), 'dot.png', PX_TINT[dir_], dir_ == 'p1')
    with open(out('particle/p1/list.txt'), 'w') as f:
        f.write(''.join(n + '.px\n' for n in P1))
    for dir_ in ('p0', 'p1', 'p2', 'p3'):  # images beside the .px, for effects loaded without their atlas
        img = Image.new('RGBA', (8, 8), (0, 0, 0, 0))
        draw_region(img, 0, 0, 8, 8, 'dot', '')
        img.save(out('particle/%s/dot.png' % dir_))
    for n in PX_LOOSE:
        write_px('particle/%s.px' % n, 'dot.png', (1.0, 0.8, 0.3), True)
        img = Image.new('RGBA', (8, 8), (0, 0, 0, 0))
        draw_region(img, 0, 0, 8, 8, 'dot', '')
        img.save(out('particle/%s/dot.png' % os.path.dirname(n)))


def spine():
    for name, (word, (w, h), anims) in SPINE.items():
        regions = [('picture', w, h, 'spine', word), ('mark', 60, 60, I, '★')]
        if name == 'newCG2':
            regions += [(p, 160, 220, 'pilot', p) for p in PORTRAITS]
        write_atlas('textureAtlas/spine/%s.atlas' % name, regions)
        animations = {}
        for i, a in enumerate(anims):
            length = 2.0 if len(anims) == 1 else [1.5, 2.0, 1.0][i]
            animations[a] = {
                'bones': {'mark': {'rotate': [{'time': 0, 'angle': 0}, {'time': length / 2, 'angle': 180},
                                              {'time': length, 'angle': 360}]},
                          'root': {'scale': [{'time': 0, 'x': 0.9 if i == 0 else 1, 'y': 0.9 if i == 0 else 1},
                                             {'time': length, 'x': 1, 'y': 1}]}},
                'events': [{'time': 0, 'name': 'sound'}]}
        data = {'skeleton': {'hash': name, 'spine': '3.6.53', 'width': w, 'height': h},
                'bones': [{'name': 'root'}, {'name': 'mark', 'parent': 'root', 'y': -h / 2 - 40}],
                'slots': [{'name': 'picture', 'bone': 'root', 'attachment': 'picture'},
                          {'name': 'mark', 'bone': 'mark', 'attachment': 'mark'}],
                'skins': {'default': {'picture': {'picture': {'width': w, 'height': h}},
                                      'mark': {'mark': {'width': 60, 'height': 60}}}},
                'events': {'sound': {}},
                'animations': animations}
        with open(out('spine/%s.json' % name), 'w', encoding='utf-8') as f:
            json.dump(data, f, ensure_ascii=False, indent=1)


def main():
    import panel_regions  # the panels' regions of the start's atlases and their UI particles
    panel_regions.join_shared(ATLASES)
    P1.extend(panel_regions.P1)
    for path, regions in ATLASES.items():
        write_atlas(path, regions)
    for path, (w, h, kind, word) in LOGOS.items():
        write_image('particle/logo/' + path, w, h, kind, word)
    for s in SOUNDS:
        write_wav('sound/%s.wav' % s)
    with open(out('sound/list.txt'), 'w') as f:
        f.write(''.join(s + '.wav\n' for s in SOUNDS))
    for m in MUSIC:
        write_mp3('music/' + m)
    write_particles()
    spine()
    placeholder_data.main(out)
    import panel_data, panel_placeholders  # the panels' data files and atlases
    panel_data.main(os.path.join(HERE, 'data', 'static'))
    panel_placeholders.main()
    write_font()


PX_TEMPLATE = open(os.path.join(HERE, 'placeholder.px'), encoding='utf-8').read()

if __name__ == '__main__':
    main()
