#!/usr/bin/python3
"""Writes the panels' data files into src/main/assets (run from anywhere: tools/panel_data.py [table dir]).

data/static_vip_level.data, static_vip_limit_up.data, static_boss_info.data, static_special_info.data: the client
reads them with FileClient.getData (one entity text a line, no trailing newline) - the protocol text of the server
entity (StringUtil.build: the columns in the order of the entity's mapping XML, texts escaped). They are made from
the same plain-text tables as static.dat (tools/data/static/<table>.txt: '#' comments, a header line naming the
columns, tab-separated rows), so the client shows what the embedded logic rules.
txt/help.txt: HelpGroup's pages, split by %翻页%, sections by %分割线%.
"""
import os
import re
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(HERE)
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
MAPPING = os.path.join(ASSETS, 'server', 'com', 'sg', 'db', 'entity')
TABLES = ['static_vip_level', 'static_vip_limit_up', 'static_boss_info', 'static_special_info']
SPECIAL = '%,[]~#=&\n'

HELP = '''游戏说明：
驾驶战机闯过剧情关卡，击败每一章的BOSS，保卫地球。%分割线%操作：
手指按住并拉动就能让战机跟随手指，战机会自动开火。危险时点击炸弹按钮清除所有子弹。%分割线%战机与装备：
在战机界面可以购买新战机，为战机装备副武器和僚机。装备可以强化和进阶，强化需要消耗其他装备作为材料。%分割线%驾驶员：
不同的驾驶员拥有不同的技能，训练和进阶驾驶员可以提升战斗力。%分割线%寻宝：
消耗钻石寻宝，可以获得强化晶体和装备。%分割线%体力：
每次出击消耗体力，体力会随时间恢复，也可以用钻石购买。%分割线%无尽模式与BOSS挑战：
通过第四关后开启无尽模式；BOSS挑战每天有次数限制，挑战成功可以获得装备。'''


def escape(s):
    return ''.join('%%%02X' % ord(c) if c in SPECIAL else c for c in s)


def columns(table):
    xml = open(os.path.join(MAPPING, table + '.xml'), encoding='utf-8').read()
    return re.findall(r'<result column="([^"]+)"', xml)


def rows(path):
    header, result = None, []
    for line in open(path, encoding='utf-8').read().split('\n'):
        if line.startswith('#') or not line.strip():
            continue
        values = line.split('\t')
        if header is None:
            header = values
        else:
            result.append(dict(zip(header, values)))
    return result


def main(table_dir):
    os.makedirs(os.path.join(ASSETS, 'data'), exist_ok=True)
    for table in TABLES:
        cols = columns(table)
        lines = [','.join(escape(r[c]) for c in cols) for r in rows(os.path.join(table_dir, table + '.txt'))]
        with open(os.path.join(ASSETS, 'data', table + '.data'), 'w', encoding='utf-8', newline='') as f:
            f.write('\n'.join(lines))
    os.makedirs(os.path.join(ASSETS, 'txt'), exist_ok=True)
    with open(os.path.join(ASSETS, 'txt', 'help.txt'), 'w', encoding='utf-8') as f:
        f.write(HELP)


if __name__ == '__main__':
    main(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'tools', 'data', 'static'))
