// Stand-in for the station's servers, which can't be reached from these machines: the REST API
// (now-playing, playlist, producers, schedule), the live socket, the images that its data names
// and the two audio streams, served over TLS on 127.0.0.1 from data.json beside this file.
// start.sh points the app's host names here and makes the certificate that this reads.
'use strict';
const fs = require('fs');
const https = require('https');
const path = require('path');
const { WebSocketServer } = require('ws');

const dir = __dirname;
const data = JSON.parse(fs.readFileSync(path.join(dir, 'data.json'), 'utf8'));
const tls = { key: fs.readFileSync(path.join(dir, '.run/key.pem')), cert: fs.readFileSync(path.join(dir, '.run/cert.pem')) };
const placeholder = fs.readFileSync(path.join(dir, 'placeholder.png'));
const TRACK_SECONDS = Number(process.env.STATION_TRACK_SECONDS || 180);
const STREAM_PORTS = { 17008: 'HD', 17033: 'SD' };
const PAGE_SIZE = 10;

const pad = (n) => String(n).padStart(2, '0');
const dateTime = (d) => `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())} ${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;
// the data names its images by path; they are served from the host that was asked
const absolute = (host, p) => (p ? `https://${host}${p}` : p);

// every track airs once before the stand-in starts, a few minutes apart; the last one is on air
const aired = [];
function air(index, when) {
  aired.push({ index, when });
}
data.tracks.forEach((t, i) => air(i, new Date(Date.now() - (data.tracks.length - 1 - i) * TRACK_SECONDS * 1000)));

function trackJson(host, { index, when }) {
  const t = data.tracks[index];
  return {
    name: t.name, artist: t.artist, links: t.links,
    artist_image: absolute(host, t.artist_image), track_image: absolute(host, t.track_image),
    time_aired: dateTime(when).slice(11, 16), datetime_aired: dateTime(when),
  };
}

function playlistJson(host, { index, when }) {
  const t = data.tracks[index];
  return {
    artist: t.artist, title: t.name, links: t.links,
    artist_image: absolute(host, t.artist_image), track_image: absolute(host, t.track_image),
    aired_at: Math.floor(when.getTime() / 1000), aired_datetime: dateTime(when),
  };
}

function showJson(host, show) {
  const p = data.producers.find((x) => x.producer_id === show.producer_id);
  return {
    producer: p.name, show_title: show.show_title, time_start: show.time_start, time_end: show.time_end,
    producer_id: String(p.producer_id), producer_url: `https://${host}/producers/${p.producer_id}`,
    producer_bio: p.bio, image: absolute(host, p.image),
  };
}

function producerJson(host, now) {
  const hhmm = dateTime(now).slice(11, 16);
  const show = data.shows.find((s) => s.time_start <= hhmm && hhmm < s.time_end) || data.shows[0];
  const s = showJson(host, show);
  const day = dateTime(now).slice(0, 10);
  return {
    day, time_now: hhmm, producer_id: s.producer_id, producer_name: s.producer,
    producer_image: s.image, producer_url: s.producer_url, show_title: s.show_title,
    time_start: s.time_start, time_end: s.time_end,
    starts_at: `${day} ${s.time_start}:00`, ends_at: `${day} ${s.time_end}:00`,
  };
}

const nowPlaying = (host) => ({ track: trackJson(host, aired[aired.length - 1]), producer: producerJson(host, new Date()) });

const sockets = new Set();
function nextTrack() {
  air((aired[aired.length - 1].index + 1) % data.tracks.length, new Date());
  for (const ws of sockets) {
    ws.send(`42${JSON.stringify([data.event, nowPlaying(ws.host)])}`);
  }
}
setInterval(nextTrack, TRACK_SECONDS * 1000).unref();

function sendJson(res, body) {
  res.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8' });
  res.end(JSON.stringify(body));
}

// an endless 8 kHz, 16-bit mono PCM WAV tone: three seconds at once, then in real time
function stream(req, res, quality) {
  const rate = 8000;
  const header = Buffer.alloc(44);
  header.write('RIFF', 0); header.writeUInt32LE(0xffffffff, 4); header.write('WAVEfmt ', 8);
  header.writeUInt32LE(16, 16); header.writeUInt16LE(1, 20); header.writeUInt16LE(1, 22);
  header.writeUInt32LE(rate, 24); header.writeUInt32LE(rate * 2, 28); header.writeUInt16LE(2, 32);
  header.writeUInt16LE(16, 34); header.write('data', 36); header.writeUInt32LE(0xffffffff - 36, 40);
  res.writeHead(200, { 'Content-Type': 'audio/wav', 'icy-name': `Station stand-in (${quality})`, 'Cache-Control': 'no-cache' });
  res.write(header);
  let sample = 0;
  const tone = (seconds) => {
    const buf = Buffer.alloc(rate * seconds * 2);
    for (let i = 0; i < buf.length / 2; i++, sample++) {
      buf.writeInt16LE(Math.round(8000 * Math.sin((2 * Math.PI * 440 * sample) / rate)), i * 2);
    }
    return buf;
  };
  res.write(tone(3));
  const timer = setInterval(() => res.write(tone(0.1)), 100);
  req.on('close', () => clearInterval(timer));
}

function handle(req, res, port) {
  const url = new URL(req.url, `https://${req.headers.host}`);
  const host = req.headers.host;
  if (STREAM_PORTS[port] && url.pathname === '/stream') return stream(req, res, STREAM_PORTS[port]);
  if (url.pathname.startsWith('/img/')) {
    res.writeHead(200, { 'Content-Type': 'image/png' });
    return res.end(placeholder);
  }
  switch (url.pathname) {
    case '/mobile/v1/now-playing': return sendJson(res, nowPlaying(host));
    case '/mobile/v1/playlist': {
      const page = Math.max(1, parseInt(url.searchParams.get('page'), 10) || 1);
      const newest = aired.slice().reverse().slice((page - 1) * PAGE_SIZE, page * PAGE_SIZE);
      return sendJson(res, newest.map((a) => playlistJson(host, a)));
    }
    case '/mobile/v1/producers': return sendJson(res, data.producers.map((p) => ({ ...p, image: absolute(host, p.image) })));
    case '/mobile/v1/schedule': return sendJson(res, data.shows.map((s) => showJson(host, s)));
    case '/next': // lets a run move the track on air on without waiting for the timer
      if (req.method === 'POST') {
        nextTrack();
        return sendJson(res, nowPlaying(host));
      }
  }
  res.writeHead(404);
  res.end();
}

for (const port of [443, ...Object.keys(STREAM_PORTS).map(Number)]) {
  const server = https.createServer(tls, (req, res) => handle(req, res, port));
  if (port === 443) {
    const wss = new WebSocketServer({ server, path: '/socket.io/' });
    wss.on('connection', (ws, req) => {
      ws.host = req.headers.host;
      sockets.add(ws);
      ws.on('close', () => sockets.delete(ws));
    });
  }
  server.listen(port, '127.0.0.1');
}
console.log(`station stand-in: ${data.tracks.length} tracks, next track every ${TRACK_SECONDS} s`);
