#!/usr/bin/env python3
"""Writes the song search stand-in's sample songs: silent MP3s (MPEG-1 Layer III, 32 kbit/s,
32 kHz, mono), each frame a 4-byte header and zeros, which decode as silence."""
import math, os, sys

HEADER = bytes([0xFF, 0xFB, 0x18, 0xC0])
FRAME = HEADER + bytes(144 - len(HEADER))  # 144 * 32000 / 32000 bytes, 1152 samples = 36 ms
SONGS = {"Queen - Silent Morning": 5, "Adele - Quiet Rain": 7, "Bob Marley - Empty Road": 4}

folder = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), "songs")
os.makedirs(folder, exist_ok=True)
for name, seconds in SONGS.items():
    with open(os.path.join(folder, name + ".mp3"), "wb") as f:
        f.write(FRAME * math.ceil(seconds / 0.036))
