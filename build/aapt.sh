#!/usr/bin/env bash
# Android resource step for a Maven build (no Gradle, no SDK): run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin:copy-dependencies put the AAR files in
#   target/aar/main/*.aar (compile scope) and target/aar/test/*.aar (test-only, e.g. androidx.test:monitor).
# It
#   1. unpacks every AAR into a folder of its own (target/aar/<scope>/<file>/),
#   2. runs Debian's aapt on the app's res/ plus every library res/ and writes
#        target/generated-sources/r/**/R.java  (app R + one R per library package)
#        target/resources.ap_                  (resource APK, Robolectric's android_resource_apk)
# usage: aapt.sh <basedir> <build-dir> <framework-res.apk> <jar-tool>
set -euo pipefail
base=$1
out=$2
fw=${3:-/usr/share/android-framework-res/framework-res.apk}
jar=${4:-jar}
gen=$out/generated-sources/r
apk=$out/resources.ap_
pkg=$(tr '\n' ' ' < "$base/src/main/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "missing $fw: apt-get install android-framework-res" >&2; exit 1; }

# 1. unpack (only when the .aar is newer than its folder's stamp)
for f in "$out"/aar/main/*.aar "$out"/aar/test/*.aar; do
  [ -e "$f" ] || continue
  d=${f%.aar}
  if [ ! -e "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && "$jar" xf "$f")
    touch "$d/.unpacked"
  fi
done

# 2. aapt
res=(-S "$base/src/main/res")          # leftmost -S wins: the app overrides libraries
pkgs=()
for d in "$out"/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  # a library needs its R class only if it has resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && [ "$p" != "$pkg" ] && pkgs+=("$p")
  fi
done
# the app's own library module omlibrary reads its styleable from com.galdelix.omlibrary.R
pkgs+=(com.galdelix.omlibrary)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$gen" "$apk"
mkdir -p "$gen"

[ -n "${AAPT_VERBOSE:-}" ] && set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  "${res[@]}" "${assets[@]}" \
  -J "$gen" \
  ${extra:+--extra-packages "$extra"} \
  -F "$apk"
