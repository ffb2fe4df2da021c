#!/usr/bin/env bash
# Build step (called by maven-antrun at generate-sources): unpacks the AAR dependencies that
# maven-dependency-plugin copied, puts their classes on the class path, runs Debian's aapt to make
# R (for the app, com.syvavia.eko, com.syvavia and every AAR package) and the resource package,
# and writes the config that Robolectric reads.
set -euo pipefail
base="$1"
target="$base/target"
out="$target/aar/unpacked"
rdir="$target/generated-sources/r"
mkdir -p "$out" "$rdir" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages="com.syvavia.eko:com.syvavia"
unpack() {  # $1: folder of AARs, $2: where their classes go
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$out/$name"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
    done
    if [ "$2" = "$target/classes" ] && [ -d "$dir/res" ]; then
      # aapt v1 does not read <id name=...> in values files.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res_args+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
  done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$rdir" -F "$target/resources.ap_" \
  --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_custom_package=com.ekocustom.cpg
PROPS
