#!/usr/bin/env bash
# Compile app + library resources with Debian's aapt (v1), write R.java for the app package and every
# AAR package (--extra-packages), and the resource APK (.ap_) that Robolectric loads (binary resources mode).
# Called by maven-antrun-plugin in generate-sources:  android-res.sh <basedir> <target dir>
# Inputs: <target>/aars.txt and <target>/test-aars.txt (dependency:build-classpath, AAR paths in resolution order).
set -euo pipefail
BASE=$1; OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() {  # unpack <aar> <dir>   (unzip if present, else the JDK's jar tool)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
# AAR res/ was written for aapt2, which is laxer than Debian's aapt v1. Rewrite the three constructs seen so far:
#  1. values: <id name="x"/> shorthand       -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#  2. values: <attr name="android:foo" format="..."/> inside a declare-styleable -> drop format=
#     (aapt1 treats it as a redefinition: 'Attribute "android:alpha" has already been defined')
#  3. layouts etc.: forward references "@id/x" to ids declared later in the file -> "@+id/x"
#     ("No resource found that matches the given name (at 'checkedButton' with value '@id/...')")
sanitize() {
  local f
  while IFS= read -r -d '' f; do
    case "$f" in
      */values*/*)
        if grep -qE '<id[[:space:]]|<attr[^>]*name="android:[^"]*"[^>]*format=|<attr[^>]*format="[^"]*"[^>]*name="android:' "$f"; then
          sed -i -E 's#<id([[:space:]][^>]*)/>#<item type="id"\1/>#g
                     s#<id([[:space:]][^>]*)>[[:space:]]*</id>#<item type="id"\1/>#g
                     s#<attr[[:space:]]+format="[^"]*"[[:space:]]+name="(android:[^"]*)"#<attr name="\1"#g
                     s#<attr[[:space:]]+name="(android:[^"]*)"[[:space:]]+format="[^"]*"#<attr name="\1"#g' "$f"
        fi ;;
      *)
        if grep -q '"@id/' "$f"; then sed -i 's#"@id/#"@+id/#g' "$f"; fi ;;
    esac
  done < <(find "$1" -name '*.xml' -print0)
  return 0
}
# AAR paths -> one path a line (build-classpath joins them with ':')
list() { if [ -f "$1" ]; then { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; fi; }

manifest_pkg() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }

APP_PKG=$(manifest_pkg "$BASE/src/main/AndroidManifest.xml")
res=(-S "$BASE/src/main/res")        # first -S wins: app overrides libraries
pkgs=()
# aars.txt = dependency:build-classpath output: AAR paths in Maven resolution order (dependents before dependencies)
rm -rf "$OUT/aars" "$OUT/test-aars"; mkdir -p "$OUT/aars" "$OUT/test-aars"
i=0
while IFS= read -r aar; do
  i=$((i+1)); dir="$OUT/aars/$(printf %03d $i)-$(basename "$aar" .aar)"
  unpack "$aar" "$dir"
  if [ -d "$dir/res" ]; then sanitize "$dir/res"; fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(manifest_pkg "$dir/AndroidManifest.xml")
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [[ " ${pkgs[*]-} " != *" $p "* ]]; then pkgs+=("$p"); fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
done < <(list "$OUT/aars.txt")
while IFS= read -r aar; do
  unpack "$aar" "$OUT/test-aars/$(basename "$aar" .aar)"
done < <(list "$OUT/test-aars.txt")

GEN="$OUT/generated-sources/aapt"
rm -rf "$GEN"; mkdir -p "$GEN"
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")

set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res[@]}" "${assets[@]}" "${extra[@]}" \
  -J "$GEN" \
  -F "$OUT/app-resources.ap_"
