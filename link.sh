# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes and
# links their res/ with the app's into target/app.apk and R sources in target/gen (run by Maven).
set -e
cd target
rm -rf aars gen && mkdir -p aars gen classes test-classes/com/android/tools
res="-S ../src/main/res" pkgs=com.ixberel.mehndidesing
for a in aar/*.aar; do
  d=aars/$(basename $a .aar)
  unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
    sed -i 's/<id name=/<item type="id" name=/' $d/res/values*/*.xml
    res="$res -S $d/res"
  fi
  if [ -n "$(ls -A $d/res 2>/dev/null)" ] || [ -s $d/R.txt ]; then
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk $res --extra-packages $pkgs
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/app.apk
android_custom_package=com.ixberel.mehndidesing
END
