#!/usr/bin/env python3
"""Build step: copies android.content.Context and ContextWrapper out of android-all without their hidden
(@hide) int getUserId(), so that the app's BankApplication.getUserId(): String compiles as it does against the
SDK's android.jar, where that method is not visible. Compile time only: the copies are removed before tests.
Usage: strip_hidden_method.py JAR OUTDIR class:method:descriptor ..."""
import struct, sys, zipfile, os

def strip(data, name, desc):
    pos = 10
    count = struct.unpack('>H', data[8:10])[0]
    pool = [None] * count
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            ln = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            pool[i] = data[pos + 3:pos + 3 + ln].decode('utf-8', 'replace'); pos += 3 + ln
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            pos += 5
        elif tag in (5, 6):
            pos += 9; i += 1
        elif tag in (7, 8, 16, 19, 20):
            pos += 3
        elif tag == 15:
            pos += 4
        else:
            raise ValueError('tag %d' % tag)
        i += 1
    pos += 6
    n_if = struct.unpack('>H', data[pos:pos + 2])[0]; pos += 2 + 2 * n_if
    def skip_members(pos):
        n = struct.unpack('>H', data[pos:pos + 2])[0]; pos += 2
        spans = []
        for _ in range(n):
            start = pos
            _, ni, di, na = struct.unpack('>HHHH', data[pos:pos + 8]); pos += 8
            for _ in range(na):
                ln = struct.unpack('>I', data[pos + 2:pos + 6])[0]; pos += 6 + ln
            spans.append((start, pos, pool[ni], pool[di]))
        return pos, spans
    pos, _ = skip_members(pos)
    mstart = pos
    pos, spans = skip_members(pos)
    keep = [s for s in spans if not (s[2] == name and s[3] == desc)]
    out = bytearray(data[:mstart]) + struct.pack('>H', len(keep))
    for s in keep:
        out += data[s[0]:s[1]]
    out += data[pos:]
    return bytes(out)

jar, outdir = sys.argv[1], sys.argv[2]
with zipfile.ZipFile(jar) as z:
    for spec in sys.argv[3:]:
        cls, name, desc = spec.split(':')
        path = cls.replace('.', '/') + '.class'
        data = strip(z.read(path), name, desc)
        os.makedirs(os.path.join(outdir, os.path.dirname(path)), exist_ok=True)
        open(os.path.join(outdir, path), 'wb').write(data)
