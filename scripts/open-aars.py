"""dependency:copy put each AAR where its classes.jar belongs; open it there once, leaving classes.jar,
its manifest and res/ beside each other."""
import glob, os, sys, zipfile

for f in glob.glob(os.path.join(sys.argv[1], "*", "*", "classes.jar")):
    d = os.path.dirname(f)
    with zipfile.ZipFile(f) as z:
        if "classes.jar" not in z.namelist():
            continue
        data = {n: z.read(n) for n in z.namelist() if not n.endswith("/") and
                (n in ("classes.jar", "AndroidManifest.xml") or n.startswith("res/"))}
    for n, b in data.items():
        os.makedirs(os.path.dirname(os.path.join(d, n)), exist_ok=True)
        with open(os.path.join(d, n), "wb") as out:
            out.write(b)
