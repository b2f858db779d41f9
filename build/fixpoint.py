#!/usr/bin/env python3
"""Grows an exclusion list until the app module compiles: every file of src/main/java that the compiler
reports an error in goes onto the list, and the build runs again.

Usage: fixpoint.py LIST APP_DIR   (run from the project root; LIST is rewritten in place)
"""
import os
import re
import subprocess
import sys

# absolute paths: javac resolves relative source roots against the working directory, Ant and kotlinc against build/app
listfile, app_dir = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
src = app_dir.rstrip("/") + "/src/"
while True:
    excluded = {l.strip() for l in open(listfile) if l.strip()}
    run = subprocess.run(["mvn", "-B", "-q", "-o", "-pl", "build/app", "compile", f"-Dapp.dir={app_dir}",
                          f"-Dexcluded.list={listfile}"], capture_output=True, text=True)
    out = run.stdout + run.stderr
    bad = set(re.findall(r"(?:file://)?" + re.escape(src) + r"([^:\s\[]+\.(?:kt|java))", out))
    print(f"rc={run.returncode} excluded={len(excluded)} new={len(bad - excluded)}", flush=True)
    if run.returncode == 0:
        break
    if not bad - excluded:
        print(out[-5000:])
        sys.exit(1)
    with open(listfile, "w") as f:
        f.write("\n".join(sorted(excluded | bad)) + "\n")
