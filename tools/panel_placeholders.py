#!/usr/bin/python3
"""Writes the placeholder art of the main-menu panels into src/main/assets with tools/placeholders.py's writers:
the texture atlases of tools/panel_regions.py (ATLASES; a region "<name>#<n>" gets index n) and the particle effect
activityTip/UI_server_light.px (image beside it). Run from anywhere: tools/panel_placeholders.py (after placeholders.py,
whose atlases take panel_regions.SHARED through join_shared).
"""
import os
import re
import sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import placeholders as ph  # noqa: E402
import panel_regions  # noqa: E402


def write_atlas(path, regions):
    ph.write_atlas(path, regions)
    if any('#' in r[0] for r in regions):
        file = ph.out(path)
        text = open(file, encoding='utf-8').read()
        text = re.sub(r'^(\S+)#(\d+)\n((?:  .*\n)*?)  index: -1$', r'\1\n\3  index: \2', text, flags=re.M)
        with open(file, 'w', encoding='utf-8') as f:
            f.write(text)


def main():
    for path, regions in panel_regions.ATLASES.items():
        write_atlas(path, regions)
    ph.write_px('particle/activityTip/UI_server_light.px', 'dot.png', (1.0, 0.9, 0.4), True)
    img = ph.Image.new('RGBA', (8, 8), (0, 0, 0, 0))
    ph.draw_region(img, 0, 0, 8, 8, 'dot', '')
    img.save(ph.out('particle/activityTip/dot.png'))


if __name__ == '__main__':
    main()
