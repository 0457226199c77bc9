#!/usr/bin/env bash
# Starts the station stand-in (server.js) in the background. The app's host names are found in
# src/main/java; a run points them at this machine with three JVM settings made here:
#   -Djdk.net.hosts.file=stubs/station/.run/hosts             (each name to 127.0.0.1)
#   -Djava.security.properties=stubs/station/.run/java.security (a failed lookup, such as one that
#   a stopping player interrupts, is not remembered; the JDK's own file keeps one for 10 s)
#   -Djavax.net.ssl.trustStore=stubs/station/.run/truststore.p12 (password stand-in), which trusts
#   the self-signed certificate that server.js presents for those names and for localhost.
# Port 443 needs root. A stand-in started earlier is stopped first.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/../.." && pwd)
run=$here/.run
mkdir -p "$run"

if [ -f "$run/pid" ]; then
    kill "$(cat "$run/pid")" 2>/dev/null || true
    rm -f "$run/pid"
fi
[ -d "$here/node_modules/ws" ] || npm ci --silent --prefix "$here"

hosts=$(grep -rhoE '(https?|wss)://[A-Za-z0-9.-]+' "$root/src/main/java" | sed -E 's#^[a-z]+://##' | sort -u)
: > "$run/hosts"
san=DNS:localhost
for host in $hosts; do
    echo "127.0.0.1 $host" >> "$run/hosts"
    san="$san,DNS:$host"
done
echo "networkaddress.cache.negative.ttl=0" > "$run/java.security"

openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=station stand-in" \
    -addext "subjectAltName=$san" -keyout "$run/key.pem" -out "$run/cert.pem" 2>/dev/null
rm -f "$run/truststore.p12"
keytool -importcert -noprompt -alias stand-in -file "$run/cert.pem" -keystore "$run/truststore.p12" \
    -storetype PKCS12 -storepass stand-in >/dev/null 2>&1

nohup node "$here/server.js" > "$run/server.log" 2>&1 &
echo $! > "$run/pid"
for _ in $(seq 50); do
    if (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
        echo "station stand-in running (pid $(cat "$run/pid"), log $run/server.log)"
        exit 0
    fi
    sleep 0.2
done
cat "$run/server.log" >&2
exit 1
