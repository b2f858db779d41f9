#!/usr/bin/env python3
"""Unpacks TARGET/aar-files/<artifactId>.aar into TARGET/aar/<artifactId>/ and the classes of its
classes.jar and libs/*.jar into TARGET/classes (the first copy of a class wins)."""
import io
import os
import sys
import zipfile

target = sys.argv[1]
classes = os.path.join(target, "classes")
for name in sorted(os.listdir(os.path.join(target, "aar-files"))):
    if not name.endswith(".aar"):
        continue
    dest = os.path.join(target, "aar", name[:-4])
    with zipfile.ZipFile(os.path.join(target, "aar-files", name)) as aar:
        aar.extractall(dest)
        for entry in aar.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                    for member in jar.infolist():
                        path = os.path.join(classes, member.filename)
                        if member.is_dir() or os.path.exists(path):
                            continue
                        jar.extract(member, classes)
