#!/usr/bin/env bash
# Starts a three-node Redis Cluster on 127.0.0.1:7000-7002 for the rate daemon and its test,
# with no persistence and its files under target/redis. Does nothing when that cluster answers.
set -e
cd "$(dirname "$0")"
ports="7000 7001 7002"
ok() { for p in $ports; do redis-cli -p $p cluster info 2>/dev/null | grep -q cluster_state:ok || return 1; done; }
if command -v redis-cli >/dev/null && ok; then exit 0; fi
if ! command -v redis-server >/dev/null; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y redis-server
fi
nodes=""
for p in $ports; do
  redis-cli -p $p shutdown nosave >/dev/null 2>&1 || true
  dir="$PWD/target/redis/$p"
  rm -rf "$dir" && mkdir -p "$dir"
  redis-server --port $p --bind 127.0.0.1 --cluster-enabled yes --cluster-config-file "$dir/nodes.conf" \
    --dir "$dir" --save '' --appendonly no --daemonize yes --logfile "$dir/redis.log"
  nodes="$nodes 127.0.0.1:$p"
done
for p in $ports; do
  for i in $(seq 50); do redis-cli -p $p ping >/dev/null 2>&1 && break; sleep 0.2; done
done
redis-cli --cluster create $nodes --cluster-replicas 0 --cluster-yes
for i in $(seq 100); do ok && exit 0; sleep 0.2; done
echo "Redis Cluster on 127.0.0.1:7000-7002 did not reach cluster_state:ok" >&2
exit 1
