// Stands in for the verification backend: applicants, images, scans, codes, agreements, eSign submissions and events kept in memory on 127.0.0.1;
// it reads an address off a document as the "name: value" lines of its image, and takes one chip read an image.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.MultipartReader
import okio.Buffer
import java.net.InetSocketAddress
import java.net.URLDecoder

class VerificationServer : AutoCloseable {
    private class Image(val applicantId: String, val type: String, val bytes: ByteArray, val idDocSetType: String? = null)
    private class ESign(val documents: MutableList<Pair<String, ByteArray>> = ArrayList(), var status: String = "created", var code: String? = null)
    private class Reply(val code: Int, val body: ByteArray = ByteArray(0), val type: String = "application/json")

    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val tokens = HashMap<String, String>()
    private val applicants = HashMap<String, MutableMap<String, JsonElement>>()
    private val images = HashMap<Int, Image>()
    private val verifications = HashMap<String, Map<String, String>>()
    private val poaStepSettings = HashMap<String, JsonObject>()
    private val inbox = HashMap<String, String>()
    private val chipRead = HashSet<Image>()
    private val eSigns = HashMap<String, ESign>()
    private var nextId = 1
    val scans = ArrayList<JsonObject>()
    val events = ArrayList<String>()
    val strings = HashMap<String, String>()
    val exitSurveyOptions = ArrayList<String>()
    val countries = LinkedHashMap<String, String>()
    var config = JsonObject(emptyMap())
    val baseUrl get() = "http://127.0.0.1:${http.address.port}/"

    init {
        http.createContext("/", ::handle)
        http.start()
    }

    @Synchronized
    fun addApplicant(token: String): String {
        val id = "applicant-${nextId++}"
        applicants[id] = mutableMapOf("id" to JsonPrimitive(id))
        tokens[token] = id
        return id
    }

    fun addPoaStepSettings(id: String, vararg documentTypes: String) = addPoaStepSettings(id, null, *documentTypes)

    @Synchronized
    fun addPoaStepSettings(id: String, checkData: Boolean?, vararg documentTypes: String) {
        poaStepSettings[id] = JsonObject(mapOf("id" to JsonPrimitive(id), "documentTypes" to JsonArray(documentTypes.map(::JsonPrimitive)), "checkData" to JsonPrimitive(checkData)))
    }

    /** Adds a document for the applicant to sign; the submission's id is "esign-" and the applicant's id. */
    @Synchronized
    fun addESignDocument(applicantId: String, name: String, content: ByteArray) {
        eSigns.getOrPut(applicantId, ::ESign).documents += name to content
    }

    @Synchronized
    fun info(applicantId: String) = applicants[applicantId]?.get("info")

    /** The last code sent to an email address or phone number. */
    @Synchronized
    fun sentCode(to: String) = inbox[to]

    override fun close() = http.stop(0)

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val reply = try {
            answer(exchange)
        } catch (e: NoSuchElementException) {
            json(404, JsonObject(mapOf("description" to JsonPrimitive(e.message))))
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }

    private fun answer(exchange: HttpExchange): Reply {
        val me = tokens[exchange.requestHeaders.getFirst("X-Access-Token")] ?: return json(401, JsonObject(emptyMap()))
        val request = "${exchange.requestMethod} ${exchange.requestURI.path.trim('/')}"
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val bytes = exchange.requestBody.readBytes()
        val body by lazy { Json.parseToJsonElement(bytes.decodeToString()).jsonObject }
        fun match(pattern: String) = Regex(pattern).matchEntire(request)?.groupValues
        fun applicant(id: String) = applicants[if (id == "-") me else id] ?: throw NoSuchElementException("No applicant $id")
        fun image(applicantId: String, id: String?) =
            images[id?.toIntOrNull()]?.takeIf { it.applicantId == applicantId } ?: throw NoSuchElementException("No image $id")
        fun unset(fields: MutableMap<String, JsonElement>) = query["unsetFields"].orEmpty().split(',').forEach { fields.remove(it) }
        fun applicantReply(fields: Map<String, JsonElement>) = json(200, JsonObject(mapOf("status" to JsonPrimitive(1), "applicant" to JsonObject(fields))))

        match("GET resources/applicants/([^/]+)/one")?.let { return applicantReply(applicant(it[1])) }
        match("PATCH resources/applicants")?.let {
            val fields = applicant(body.getValue("id").jsonPrimitive.content)
            fields += body
            unset(fields)
            return applicantReply(fields)
        }
        match("PATCH resources/applicants/([^/]+)/fixedInfo")?.let {
            val fields = applicant(it[1])
            val info = (fields["info"] as? JsonObject).orEmpty().toMutableMap()
            info += body
            unset(info)
            fields["info"] = JsonObject(info)
            return json(200, JsonObject(mapOf("info" to JsonObject(info))))
        }
        match("POST resources/applicants/([^/]+)/info/idDoc")?.let {
            val applicantId = applicant(it[1]).getValue("id").jsonPrimitive.content
            val boundary = exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=")
            val reader = MultipartReader(Buffer().write(bytes), boundary)
            var metadata = JsonObject(emptyMap())
            var image = Image(applicantId, "", ByteArray(0))
            while (true) {
                val part = reader.nextPart() ?: break
                val content = part.body.readByteArray()
                if ("name=\"metadata\"" in part.headers["Content-Disposition"].orEmpty()) {
                    metadata = Json.parseToJsonElement(content.decodeToString()).jsonObject
                } else {
                    image = Image(applicantId, part.headers["Content-Type"] ?: "application/octet-stream", content, query["idDocSetType"])
                }
            }
            if (image.bytes.isEmpty()) return json(400, JsonObject(mapOf("description" to JsonPrimitive("No image"))))
            val imageId = nextId++
            images[imageId] = image
            return json(200, JsonObject(metadata + ("imageId" to JsonPrimitive(imageId))))
        }
        match("GET resources/applicants/([^/]+)/resources/(\\d+)")?.let {
            val image = image(it[1], it[2])
            return Reply(200, image.bytes, image.type)
        }
        match("DELETE resources/applicants/([^/]+)/resources/(\\d+)")?.let {
            image(it[1], it[2])
            images.remove(it[2].toInt())
            return Reply(200)
        }
        match("POST resources/sdk/applicant/nfc")?.let {
            val image = image(me, body["imageId"]?.jsonPrimitive?.content)
            val status = if (image in chipRead) 0 else 1
            if ("processingErrors" !in body) chipRead += image
            scans += body
            return json(200, buildJsonObject { put("status", status) })
        }
        match("POST resources/applicants/([^/]+)/identifierConfirmation/-/request")?.let {
            val applicantId = applicant(it[1]).getValue("id").jsonPrimitive.content
            val id = "verification-${nextId++}"
            val value = body.getValue("value").jsonPrimitive.content
            // The code only goes into inbox, where sentCode reads it; no email or message is sent.
            val code = (100000..999999).random().toString()
            verifications[id] = mapOf("applicantId" to applicantId, "type" to body.getValue("type").jsonPrimitive.content, "value" to value, "code" to code)
            inbox[value] = code
            return json(200, JsonObject(body + ("id" to JsonPrimitive(id))))
        }
        match("POST resources/applicants/([^/]+)/identifierConfirmation/([^/]+)/verify")?.let {
            val fields = applicant(it[1])
            val verification = verifications[it[2]]?.takeIf { v -> v["applicantId"] == fields["id"]?.jsonPrimitive?.content }
                ?: throw NoSuchElementException("No verification ${it[2]}")
            val verified = verification["code"] == query["code"]
            if (verified) fields[verification.getValue("type")] = JsonPrimitive(verification["value"])
            return json(200, buildJsonObject {
                put("id", it[2])
                put("type", verification["type"])
                put("value", verification["value"])
                put("verified", verified)
            })
        }
        match("POST resources/applicants/([^/]+)/agreement")?.let {
            val fields = applicant(it[1])
            fields["agreement"] = body
            return applicantReply(fields)
        }
        match("POST resources/applicants/([^/]+)/info/location")?.let {
            val fields = applicant(it[1])
            // A body with idDocSetType looks up the address on that step's document; any other stores the location.
            val idDocSetType = body["idDocSetType"]?.jsonPrimitive?.content
            if (idDocSetType == null) fields["location"] = body
            val document = images.values.lastOrNull { image -> image.applicantId == fields["id"]?.jsonPrimitive?.content && idDocSetType != null && image.idDocSetType == idDocSetType }
            val address = document?.bytes?.decodeToString()?.lines().orEmpty().mapNotNull { Regex("(\\w+): (.+)").matchEntire(it.trim())?.groupValues }
                .associate { it[1] to JsonPrimitive(it[2]) }
            return json(200, JsonObject(mapOf("applicantId" to fields.getValue("id"), "location" to body, "address" to JsonObject(address))))
        }
        match("POST resources/applicants/([^/]+)/esign/(init|request|confirm|document)")?.let {
            val applicantId = applicant(it[1]).getValue("id").jsonPrimitive.content
            val id = "esign-$applicantId"
            val eSign = eSigns[applicantId] ?: throw NoSuchElementException("No documents to sign")
            when (it[2]) {
                "request" -> {
                    if (body["documentId"]?.jsonPrimitive?.content != id) throw NoSuchElementException("No submission ${body["documentId"]}")
                    eSign.code = (100000..999999).random().toString().also { code -> inbox[id] = code }
                    eSign.status = "codeSent"
                }
                "confirm" -> if (eSign.code != null && body["code"]?.jsonPrimitive?.content == eSign.code) eSign.status = "signed"
                    else return json(400, buildJsonObject { put("description", "Wrong code") })
                "document" -> return Reply(200, eSign.documents.getOrNull(body.getValue("documentId").jsonPrimitive.int)?.second
                    ?: throw NoSuchElementException("No document ${body["documentId"]}"), "application/pdf")
            }
            return json(200, buildJsonObject {
                put("id", id)
                put("status", eSign.status)
                put("documents", JsonArray(eSign.documents.mapIndexed { index, (name) -> buildJsonObject { put("id", index); put("name", name) } }))
            })
        }
        match("GET resources/sdk/poaStepSettings/([^/]+)")?.let {
            return json(200, poaStepSettings[it[1]] ?: throw NoSuchElementException("No PoA step settings ${it[1]}"))
        }
        match("GET resources/sdk/resources")?.let {
            return json(200, buildJsonObject {
                put("strings", JsonObject(strings.mapValues { (_, value) -> JsonPrimitive(value) }))
                put("exitSurvey", buildJsonObject { put("options", JsonArray(exitSurveyOptions.map(::JsonPrimitive))) })
                put("config", config)
                put("countries", JsonObject(countries.mapValues { (_, value) -> JsonPrimitive(value) }))
            })
        }
        match("POST resources/tracking/trackEventsComp")?.let {
            events += "${exchange.requestHeaders.getFirst("X-Session-Id")}: ${bytes.decodeToString()}"
            return json(200, buildJsonObject { put("status", 1) })
        }
        throw NoSuchElementException("No endpoint $request")
    }

    private fun json(code: Int, body: JsonObject) = Reply(code, body.toString().toByteArray())
}
