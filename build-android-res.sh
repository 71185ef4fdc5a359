#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copy-dependencies put every AAR file into target/aar-files/main/ (compile) and target/aar-files/test/.
#  1. unzips each AAR to target/aar/<name>/ or target/aar-test/<name>/
#  2. puts each AAR's classes.jar (+ libs/*.jar) classes into target/classes (test AARs: target/test-classes)
#  3. runs Debian's aapt over app res + every AAR res dir -> R.java (app + --extra-packages) and resources.ap_
set -euo pipefail
BASE="${1:-$(cd "$(dirname "$0")" && pwd)}"
T="$BASE/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack_aars() { # $1 = dir with *.aar files, $2 = dir to unzip them into
  rm -rf "$2"; mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar); mkdir -p "$2/$n"; unzip -qo "$f" -d "$2/$n"
  done
}
unpack_aars "$T/aar-files/main" "$T/aar"
unpack_aars "$T/aar-files/test" "$T/aar-test"
rm -rf "$T/aar-files"   # copy-dependencies refills it on every build, so no stale AAR survives a pom change

unpack_classes() { # $1 = dir of unpacked AARs, $2 = destination classes dir
  mkdir -p "$2"
  [ -d "$1" ] || return 0
  for aar in "$1"/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      # exit 11: the jar has no META-INF to leave out
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; fi
    done
  done
  return 0
}
unpack_classes "$T/aar" "$T/classes"
unpack_classes "$T/aar-test" "$T/test-classes"

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
RES_ARGS=(-S "$BASE/src/main/res")
EXTRA=()
for aar in "$T"/aar/*/; do
  if [ -d "${aar}res" ] && [ -n "$(ls -A "${aar}res")" ]; then RES_ARGS+=(-S "${aar}res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -1)
  # an AAR with an empty R.txt has no R class to provide
  if [ -f "${aar}R.txt" ] && [ ! -s "${aar}R.txt" ]; then continue; fi
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then EXTRA+=("$pkg"); fi
done
EXTRA_PKGS=$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

GEN="$T/generated-sources/aapt"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$EXTRA_PKGS" \
  -F "$T/resources.ap_"
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, resources at $T/resources.ap_"
